/*
 * Describes the seek-preview sprite and converts it both ways: Gson fills it from JSON by the
 * SerializedName keys, and the shared ADAPTER reads and writes it as a protobuf message with tags
 * 1 to 10. encodedSize, encode and decode in the adapter must give each field the same tag,
 * because the size feeds the length prefix and decode routes each tag back to its field.
 */
package com.bytedance.mivezo.basemodel;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;
import java.io.Serializable;

/**
 * 拖动进度条时的预览缩略图：一张拼图里按行列排的若干帧
 */
public class BigThumbV2 implements Serializable {
    /**
     * One stateless adapter instance shared by every caller.
     */
    public static final ProtoAdapter<BigThumbV2> ADAPTER = new BigThumbV2Adapter();

    @SerializedName("img_num")
    public int imgNum;

    @SerializedName("uri")
    public String uri;

    @SerializedName("img_url")
    public String imgUrl;

    @SerializedName("img_x_size")
    public int imgXSize;

    @SerializedName("img_y_size")
    public int imgYSize;

    @SerializedName("img_x_len")
    public int imgXLen;

    @SerializedName("img_y_len")
    public int imgYLen;

    @SerializedName("duration")
    public double duration;

    @SerializedName("interval")
    public double interval;

    @SerializedName("fext")
    public String fext;

    /**
     * Fields: 1 img_num, 2 uri, 3 img_url, 4 img_x_size, 5 img_y_size, 6 img_x_len, 7 img_y_len,
     * 8 duration, 9 interval, 10 fext.
     */
    static final class BigThumbV2Adapter extends ProtoAdapter<BigThumbV2> {
        /**
         * LENGTH_DELIMITED because the message is written as a length-prefixed block when nested
         * or repeated.
         */
        BigThumbV2Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, BigThumbV2.class);
        }

        @Override
        public int encodedSize(BigThumbV2 value) {
            // Sum of each field's tag, length and value size; a null string adds 0 and encode
            // skips it too, so the two stay equal. Adding a field means adding it here, in encode
            // and in decode under one tag.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.imgNum)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.uri)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.imgUrl)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.imgXSize)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.imgYSize)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.imgXLen)
                    + ProtoAdapter.INT32.encodedSizeWithTag(7, value.imgYLen)
                    + ProtoAdapter.DOUBLE.encodedSizeWithTag(8, value.duration)
                    + ProtoAdapter.DOUBLE.encodedSizeWithTag(9, value.interval)
                    + ProtoAdapter.STRING.encodedSizeWithTag(10, value.fext);
        }

        @Override
        public void encode(ProtoWriter writer, BigThumbV2 value) throws IOException {
            // Writes fields in ascending tag order; decode does not depend on that order.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.imgNum);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.uri);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.imgUrl);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.imgXSize);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.imgYSize);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.imgXLen);
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.imgYLen);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 8, value.duration);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 9, value.interval);
            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.fext);
        }

        @Override
        public BigThumbV2 decode(ProtoReader reader) throws IOException {
            // Starts from a fresh instance, so any tag absent from the input leaves the Java
            // default: 0, 0.0 or null.
            BigThumbV2 model = new BigThumbV2();
            long token = reader.beginMessage();
            // nextTag returns -1 once the message ends; a tag seen twice keeps its last value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: model.imgNum = ProtoAdapter.INT32.decode(reader); break;
                    case 2: model.uri = ProtoAdapter.STRING.decode(reader); break;
                    case 3: model.imgUrl = ProtoAdapter.STRING.decode(reader); break;
                    case 4: model.imgXSize = ProtoAdapter.INT32.decode(reader); break;
                    case 5: model.imgYSize = ProtoAdapter.INT32.decode(reader); break;
                    case 6: model.imgXLen = ProtoAdapter.INT32.decode(reader); break;
                    case 7: model.imgYLen = ProtoAdapter.INT32.decode(reader); break;
                    case 8: model.duration = ProtoAdapter.DOUBLE.decode(reader); break;
                    case 9: model.interval = ProtoAdapter.DOUBLE.decode(reader); break;
                    case 10: model.fext = ProtoAdapter.STRING.decode(reader); break;
                    // Unknown tags are skipped rather than rejected, so input with extra fields
                    // still decodes.
                    default: reader.skip(); break;
                }
            }
            // Must be given the token from beginMessage to close this message.
            reader.endMessage(token);
            return model;
        }

        @Override
        public BigThumbV2 redact(BigThumbV2 value) {
            // Returns the same instance unchanged; no field is cleared.
            return value;
        }
    }
}
