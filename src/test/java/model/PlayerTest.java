/*
 * Plays a one-second video item through TeenVideoPlayerManager and checks what its listeners
 * report. A dynamic-proxy listener records the names of callbacks whose first argument is this
 * item's id into a list. Each test polls that list with waitUntil from AppTest. Each test calls
 * agreePrivacy before building a manager. The tests cover the order of play, pause, resume and
 * finish events, a loop set before play, and the player info after a surface size is set.
 */
package model;

import apptest.AppTest;

import com.bytedance.mivezo.basemodel.Aweme;
import com.bytedance.mivezo.basemodel.GsonProvider;
import com.bytedance.mivezo.common_feed.quick.item.TeenVideoPlayerManager;
import com.ss.android.ugc.aweme.simkit.api.PlayerEventListener;
import com.ss.android.ugc.aweme.video.simplayer.ISimPlayer;

import org.junit.Test;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A video item played through the feed's player manager, simkit and the engine stand-in. */
public class PlayerTest extends AppTest {
    private static final String AID = "7100900";

    /**
     * Callback names in the order they arrive; JUnit gives each test method a fresh instance, so
     * the list starts empty.
     */
    private final List<String> events = new ArrayList<>();

    /** A one-second video as the feed serves it. */
    private static Aweme aweme() {
        // The same address serves as both play_addr and play_addr_h264.
        String url = "{\"uri\":\"v1\",\"url_key\":\"v1_h264\",\"url_list\":[\"http://127.0.0.1/v1.mp4\"]}";
        // video_model is a JSON string inside the JSON, hence the escaped quotes; its video_id v1
        // is what the player-info test expects back.
        String json = "{\"aweme_id\":\"" + AID + "\",\"video\":{\"play_addr\":" + url + ",\"play_addr_h264\":" + url
                + ",\"duration\":1000,\"video_model\":\"{\\\"video_id\\\":\\\"v1\\\",\\\"video_duration\\\":1,\\\"codec\\\":\\\"h264\\\"}\"}}";
        return GsonProvider.get().getGson().fromJson(json, Aweme.class);
    }

    private PlayerEventListener recorder() {
        InvocationHandler record = (proxy, method, args) -> {
            // Calls with no arguments, or for another item's id, are not recorded.
            if (args != null && AID.equals(args[0])) events.add(method.getName());
            // A default method with a return value runs its default body, so the caller gets the
            // interface's own answer; other calls return null.
            return method.isDefault() && method.getReturnType() != void.class ? InvocationHandler.invokeDefault(proxy, method, args) : null;
        };
        return (PlayerEventListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{PlayerEventListener.class}, record);
    }

    @Test
    public void playPauseResumeComplete() {
        agreePrivacy();
        TeenVideoPlayerManager manager = new TeenVideoPlayerManager();
        manager.setExternalListener(recorder());
        List<Long> positions = new ArrayList<>();
        manager.bindAlbumListener(new PlayerEventListener() {
            @Override
            public void onRange(String id, long position, long duration) {
                positions.add(position);
            }
        });
        manager.play(aweme(), 0, null, false);
        waitUntil("playing", () -> events.contains("onStop"));
        assertEquals(Arrays.asList("onPlay", "onStop", "onStatus"), events);
        // Clearing after the start sequence leaves only the pause, resume and completion calls for
        // the second assertion.
        events.clear();
        manager.pause();
        waitUntil("paused", () -> events.contains("onPause"));
        manager.resume();
        waitUntil("resumed", () -> events.contains("onPrepare"));
        waitUntil("completed", () -> events.contains("onFinish"));
        assertTrue("positions reported every 300 ms while it plays: " + positions, positions.size() >= 2 && positions.get(0) < 1000);
        assertEquals(Arrays.asList("onPause", "onPrepare", "onRelease", "onFinish"), events);
    }

    @Test
    public void aLoopSetBeforePlayRepeatsTheVideo() {
        agreePrivacy();
        TeenVideoPlayerManager manager = new TeenVideoPlayerManager();
        manager.setExternalListener(recorder());
        manager.setLoop(true);
        manager.play(aweme(), 0, null, false);
        // Collections.frequency counts duplicates, so this waits for the second onFinish.
        waitUntil("played through twice", () -> Collections.frequency(events, "onFinish") == 2);
    }

    @Test
    public void thePlayerInfoReportsTheVideoIdAndSize() {
        agreePrivacy();
        TeenVideoPlayerManager manager = new TeenVideoPlayerManager();
        manager.setExternalListener(recorder());
        manager.play(aweme(), 0, null, false);
        waitUntil("playing", () -> events.contains("onStop"));
        // The assertions below expect this surface size back as the info's width and height.
        manager.getPlayer().getVideoInfo().getPlayer().setSurfaceSize(320, 180);
        ISimPlayer.TypeAdapter2 info = manager.getPlayer().getLegacyPlayer().getSimPlayer().getPlayerInfo();
        assertEquals("v1", info.getVideoId());
        assertEquals(320, info.getVideoWidth());
        assertEquals(180, info.getHeight());
    }
}
