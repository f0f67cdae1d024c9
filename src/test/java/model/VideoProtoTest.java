package model;

import com.bytedance.mivezo.basemodel.BitRate;
import com.bytedance.mivezo.basemodel.UrlModel;
import com.bytedance.mivezo.basemodel.VideoModel2;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoWriter;

import org.junit.Test;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import okio.Buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A video item's protobuf message through the model's own adapter (ProtobufVideoStructV2Adapter, the first
 * commit's, with its field numbers): the app has no endpoint that answers in protobuf, so no server here.
 */
public class VideoProtoTest {
    private static BitRate rate(String gear, int bps) {
        BitRate rate = new BitRate();
        rate.gearName = gear;
        rate.bitRate = bps;
        return rate;
    }

    /** A video message written field by field under its tags: play_addr 1, height 3, width 4, bit_rate 11, duration 13, and an unknown 99. */
    private static byte[] message() throws IOException {
        Buffer buffer = new Buffer();
        ProtoWriter writer = new ProtoWriter(buffer);
        UrlModel play = new UrlModel();
        play.uri = "v1";
        play.urlList = Collections.singletonList("http://cdn/v1.mp4");
        UrlModel.ADAPTER.encodeWithTag(writer, 1, play);
        ProtoAdapter.INT32.encodeWithTag(writer, 3, 1280);
        ProtoAdapter.INT32.encodeWithTag(writer, 4, 720);
        BitRate.ADAPTER.encodeWithTag(writer, 11, rate("540p", 800_000));
        BitRate.ADAPTER.encodeWithTag(writer, 11, rate("720p", 1_500_000));
        ProtoAdapter.INT32.encodeWithTag(writer, 13, 15000);
        ProtoAdapter.STRING.encodeWithTag(writer, 99, "unknown");
        return buffer.readByteArray();
    }

    @Test
    public void videoDecodesAndEncodesBack() throws IOException {
        VideoModel2 video = VideoModel2.PROTO_ADAPTER.decode(message());
        byte[] encoded = VideoModel2.PROTO_ADAPTER.encode(video);
        VideoModel2 again = VideoModel2.PROTO_ADAPTER.decode(encoded);

        for (VideoModel2 v : new VideoModel2[]{video, again}) {
            assertEquals(1280, v.getHeight());
            assertEquals(720, v.getWidth());
            assertEquals(15000, v.getDuration());
            assertEquals("v1", v.getPlayAddr().getUri());
            assertEquals("http://cdn/v1.mp4", v.getPlayAddr().getUrlList().get(0));
            assertEquals(2, v.getBitRate().size());
            assertEquals("720p", v.getBitRate().get(1).getGearName());
            assertEquals(1_500_000, v.getBitRate().get(1).bitRate);
        }
        assertArrayEquals(encoded, VideoModel2.PROTO_ADAPTER.encode(again));
    }

    /** Absent fields keep the model's defaults, and the unknown tag is neither kept nor written back. */
    @Test
    public void absentFieldsKeepDefaultsAndUnknownTagsAreDropped() throws IOException {
        Buffer buffer = new Buffer();
        ProtoAdapter.STRING.encodeWithTag(new ProtoWriter(buffer), 99, "unknown");
        VideoModel2 video = VideoModel2.PROTO_ADAPTER.decode(buffer.readByteArray());
        assertEquals(0, video.getDuration());
        assertNull(video.getPlayAddr());
        assertTrue(video.getBitRate() == null || video.getBitRate().isEmpty());
        assertFalse(new String(VideoModel2.PROTO_ADAPTER.encode(video), StandardCharsets.ISO_8859_1).contains("unknown"));
    }
}
