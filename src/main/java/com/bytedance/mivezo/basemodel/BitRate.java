/*
 * One bitrate option carried both as JSON through Gson and as a protobuf message through ADAPTER
 * with tags 1 to 5. Tag 4 nests a UrlModel, and this adapter delegates that field to
 * UrlModel.ADAPTER for size, encode and decode.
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
 * 一档码率：码率值、清晰度类型和该档的播放地址
 */
public class BitRate implements Serializable {
    /**
     * Shared stateless adapter instance.
     */
    public static final ProtoAdapter<BitRate> ADAPTER = new BitRateAdapter();

    @SerializedName("gear_name")
    public String gearName;

    @SerializedName("quality_type")
    public int qualityType;

    @SerializedName("bit_rate")
    public int bitRate;

    @SerializedName("play_addr")
    public UrlModel playAddr;

    /**
     * Plain int as sent; unlike PlayAddrModel.isBytevc1(), no getter here turns it into a boolean.
     */
    @SerializedName("is_bytevc1")
    public int isBytevc1;

    public String getGearName() {
        return gearName;
    }

    public int getQualityType() {
        return qualityType;
    }

    public int getBitRate() {
        return bitRate;
    }

    public UrlModel getPlayAddr() {
        return playAddr;
    }

    public int getIsBytevc1() {
        return isBytevc1;
    }

    /**
     * Fields: 1 gear_name, 2 quality_type, 3 bit_rate, 4 play_addr, 5 is_bytevc1.
     */
    static final class BitRateAdapter extends ProtoAdapter<BitRate> {
        BitRateAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, BitRate.class);
        }

        @Override
        public int encodedSize(BitRate value) {
            // For tag 4 the nested adapter counts the tag, the length prefix and the UrlModel
            // body; a null playAddr adds 0 and is not written.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.gearName)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.qualityType)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.bitRate)
                    + UrlModel.ADAPTER.encodedSizeWithTag(4, value.playAddr)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.isBytevc1);
        }

        @Override
        public void encode(ProtoWriter writer, BitRate value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.gearName);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.qualityType);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.bitRate);
            // Writes the address as a nested length-delimited message under tag 4.
            UrlModel.ADAPTER.encodeWithTag(writer, 4, value.playAddr);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.isBytevc1);
        }

        @Override
        public BitRate decode(ProtoReader reader) throws IOException {
            // Fields missing from the input keep Java defaults, so playAddr is null when tag 4
            // never appears.
            BitRate model = new BitRate();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: model.gearName = ProtoAdapter.STRING.decode(reader); break;
                    case 2: model.qualityType = ProtoAdapter.INT32.decode(reader); break;
                    case 3: model.bitRate = ProtoAdapter.INT32.decode(reader); break;
                    // The nested decode reads only within tag 4's length, then control returns to
                    // this loop.
                    case 4: model.playAddr = UrlModel.ADAPTER.decode(reader); break;
                    case 5: model.isBytevc1 = ProtoAdapter.INT32.decode(reader); break;
                    // Unknown tags are skipped so extra fields do not fail the decode.
                    default: reader.skip(); break;
                }
            }
            reader.endMessage(token);
            return model;
        }

        @Override
        public BitRate redact(BitRate value) {
            // Returns the same instance unchanged.
            return value;
        }
    }
}
