package model;

import apptest.AppTest;

import com.bytedance.mivezo.basemodel.Aweme;
import com.bytedance.mivezo.basemodel.GsonProvider;
import com.bytedance.mivezo.common_feed.quick.item.PlayRequestConverterKt;
import com.ss.android.ugc.aweme.simkit.SimKitApi;
import com.ss.android.ugc.aweme.simkit.impl.SimHelper;
import com.ss.android.ugc.aweme.video.simplayer.PlayerModelConverter;
import com.ss.android.ugc.playerkit.model.PlayUrlInfo;
import com.ss.android.ugc.playerkit.model.PlayerEnums;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;
import com.ss.android.ugc.playerkit.urlselect.UrlProcessor;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A video's bit rate, picked by simkit from the video's bit-rate list and the network speed. */
public class BitrateTest extends AppTest {
    private static String rate(String gear, int bps) {
        return "{\"gear_name\":\"" + gear + "\",\"quality_type\":1,\"bit_rate\":" + bps
                + ",\"play_addr\":{\"uri\":\"" + gear + "\",\"url_key\":\"" + gear + "\",\"url_list\":[\"http://127.0.0.1/" + gear + ".mp4\"]}}";
    }

    /** The source the app builds for a video with three gears, as the preload helpers build it. */
    private static BitrateSelectSource source() {
        String json = "{\"aweme_id\":\"7100901\",\"video\":{\"duration\":15000,\"play_addr_h264\":{\"uri\":\"h264\",\"url_key\":\"h264\",\"url_list\":[\"http://127.0.0.1/h264.mp4\"]},\"bit_rate\":[" + rate("540p", 500_000) + ","
                + rate("720p", 1_200_000) + "," + rate("1080p", 3_000_000) + "]}}";
        Aweme aweme = GsonProvider.get().getGson().fromJson(json, Aweme.class);
        return PlayerModelConverter.toSelectSource(SimHelper.toSimConfig(PlayRequestConverterKt.toRequest(aweme, Collections.emptyMap(), 0, false)));
    }

    /** The bit rate simkit answers for the video at this speed, as the url selection asks it. */
    private static int pick(int speed) {
        SimKitApi.getInstance().getSpeedCalculator().setSpeed(speed);
        return SimKitApi.getInstance().getPlayerFactory().selectBitRate(source(), false).getBitRate();
    }

    @Test
    public void bitRateFollowsTheNetworkSpeed() {
        agreePrivacy();
        assertEquals(3_000_000, pick(50_000_000));
        assertEquals(1_200_000, pick(2_000_000));
    }

    /** The rate settings' curve allows 0.8 of the speed: the highest gear within it, else the lowest gear. */
    @Test
    public void curveThresholds() {
        agreePrivacy();
        assertEquals(1_200_000, pick(1_500_000));
        assertEquals(500_000, pick(1_499_999));
        assertEquals(500_000, pick(100_000));
    }

    /** With no source there is nothing to pick: the url selection answers an empty play url. */
    @Test
    public void noSourceResolvesToNoUrl() {
        agreePrivacy();
        PlayUrlInfo info = new UrlProcessor(null, 0).resolvePlayUrl(null, PlayerEnums.PlayerType.TT, false, false);
        assertNull(info.url);
    }
}
