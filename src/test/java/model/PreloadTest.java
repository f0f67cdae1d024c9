package model;

import android.util.Pair;

import apptest.AppTest;

import com.bytedance.mivezo.basemodel.Aweme;
import com.bytedance.mivezo.basemodel.GsonProvider;
import com.bytedance.mivezo.common_feed.preload.HomepageVideoPreloadCenter;
import com.ss.android.ugc.aweme.video.preload.EnginePreloadHolder;
import com.ss.android.ugc.aweme.video.preload.PreloadCache;
import com.ss.android.ugc.aweme.video.preload.PreloadListener;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;

/**
 * The feed's background preload: the preload center, driven as the explore page (shown, resumed), the album page
 * (a section's videos appended on leaving it) and the network's level reports drive it, on the player's preload cache.
 */
public class PreloadTest extends AppTest {
    /** Each finished preload as "video:KB cached". */
    private final List<String> preloaded = new CopyOnWriteArrayList<>();

    /** A video as the feed serves it, with one gear. */
    private static Aweme video(String id) {
        String addr = "{\"uri\":\"" + id + "\",\"url_key\":\"" + id + "\",\"url_list\":[\"http://127.0.0.1/" + id + ".mp4\"]}";
        String json = "{\"aweme_id\":\"" + id + "\",\"video\":{\"duration\":15000,\"play_addr_h264\":" + addr
                + ",\"bit_rate\":[{\"gear_name\":\"540p\",\"bit_rate\":500000,\"play_addr\":" + addr + "}]}}";
        return GsonProvider.get().getGson().fromJson(json, Aweme.class);
    }

    /** Lower priority first, 800 KB each, a cached video skipped, nothing while the network is weak. */
    @Test
    public void queueOrderCacheAndNetwork() {
        agreePrivacy();
        PreloadCache cache = EnginePreloadHolder.getEngine();
        cache.addPreloadListener(new PreloadListener() {
            public void onItemReady(BitrateSelectSource source) { }
            public void onListReady(List<BitrateSelectSource> list) { }
            public void onResult(Pair<BitrateSelectSource, String> pair) {
                preloaded.add(pair.first.getSourceId() + ":" + cache.getCacheSize(pair.first) / 1024);
            }
        });
        HomepageVideoPreloadCenter center = HomepageVideoPreloadCenter.INSTANCE;
        center.init();
        center.resume();
        center.onFirstVisible();
        center.appendVideos(Arrays.asList(video("a"), video("b")), 1);
        center.appendVideos(Collections.singletonList(video("c")), 0);
        waitUntil("three preloaded", () -> preloaded.size() == 3);
        assertEquals(Arrays.asList("c:800", "a:800", "b:800"), preloaded);

        center.updateNetworkLevel(5);
        center.appendVideos(Arrays.asList(video("a"), video("d")), 0);
        center.updateNetworkLevel(2);
        idle(1500);
        assertEquals(3, preloaded.size());
        center.updateNetworkLevel(6);
        waitUntil("d preloaded", () -> preloaded.size() == 4);
        assertEquals("d:800", preloaded.get(3));
    }
}
