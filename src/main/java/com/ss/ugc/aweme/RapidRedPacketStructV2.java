/*
 * Holds seven optional values as a Wire protobuf message: four flags, two 32-bit integers, a
 * nested RapidPopWindowStructV2 and a string. Gson can also map it through the snake_case names in
 * @SerializedName. The nested ProtoAdapter turns the message into protobuf bytes and back, keying
 * each field by its tag 1 to 7, while Builder collects values during decoding or editing and
 * build() creates the message. newBuilder() and build() form a round trip that also carries
 * unknown fields, so bytes with tags this class does not know survive a decode and re-encode.
 * equals, hashCode and toString treat null as "field absent".
 */
package com.ss.ugc.aweme;

import okio.ByteString;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

/**
 * Every field is optional: a null value means the field was not present, and encode() skips it.
 */
public final class RapidRedPacketStructV2 extends Message<RapidRedPacketStructV2, RapidRedPacketStructV2.Builder> {
    /**
     * Shared codec for every encode and decode of this type; it is also passed to the superclass
     * so the message can serialize itself.
     */
    public static final ProtoAdapter<RapidRedPacketStructV2> ADAPTER = new ProtoAdapter_RapidRedPacketStructV2();
    private static final long serialVersionUID = 0;
    @SerializedName("top_red_packet")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 1
    )
    public Boolean topRedPacket;
    @SerializedName("alert_red_packet_second")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 2
    )
    public Integer alertRedPacketSecond;
    @SerializedName("red_packet_guide")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 3
    )
    public Boolean redPacketGuide;
    @SerializedName("welfare_guide")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 4
    )
    public Boolean welfareGuide;
    /**
     * Nested message at tag 5, sized, written and read by RapidPopWindowStructV2.ADAPTER rather
     * than a scalar adapter, so it travels as a length-prefixed sub-message.
     */
    @SerializedName("welfare_guide_info")
    @WireField(
            adapter = "com.ss.ugc.aweme.RapidPopWindowStructV2#ADAPTER",
            tag = 5
    )
    public RapidPopWindowStructV2 welfareGuideInfo;

    @SerializedName("video_type")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 6
    )
    public Integer videoType;

    @SerializedName("pop_up_source")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 7
    )
    public String popUpSource;

    /**
     * Creates an instance with every field null and no unknown fields.
     */
    public RapidRedPacketStructV2() {
        super(ADAPTER, ByteString.EMPTY);
    }

    public RapidRedPacketStructV2(Boolean topRedPacket, Integer alertRedPacketSecond, Boolean redPacketGuide, Boolean welfareGuide, RapidPopWindowStructV2 welfareGuideInfo, Integer videoType, String popUpSource) {
        this(topRedPacket, alertRedPacketSecond, redPacketGuide, welfareGuide, welfareGuideInfo, videoType, popUpSource, ByteString.EMPTY);
    }

    /**
     * Main constructor: stores the values as given and hands unknownFields to the superclass, so
     * encode() can write them back after the known tags.
     */
    public RapidRedPacketStructV2(Boolean topRedPacket, Integer alertRedPacketSecond, Boolean redPacketGuide, Boolean welfareGuide, RapidPopWindowStructV2 welfareGuideInfo, Integer videoType, String popUpSource, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.topRedPacket = topRedPacket;
        this.alertRedPacketSecond = alertRedPacketSecond;
        this.redPacketGuide = redPacketGuide;
        this.welfareGuide = welfareGuide;
        this.welfareGuideInfo = welfareGuideInfo;
        this.videoType = videoType;
        this.popUpSource = popUpSource;
    }

    @Override
    public RapidRedPacketStructV2.Builder newBuilder() {
        // Copies every field into a fresh Builder under its snake_case name and appends the stored
        // unknown fields, so build() on the result yields an equal message.
        RapidRedPacketStructV2.Builder builder = new RapidRedPacketStructV2.Builder();
        builder.top_red_packet = this.topRedPacket;
        builder.alert_red_packet_second = this.alertRedPacketSecond;
        builder.red_packet_guide = this.redPacketGuide;
        builder.welfare_guide = this.welfareGuide;
        builder.welfare_guide_info = this.welfareGuideInfo;
        builder.video_type = this.videoType;
        builder.pop_up_source = this.popUpSource;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof RapidRedPacketStructV2)) {
            return false;
        } else {
            RapidRedPacketStructV2 that = (RapidRedPacketStructV2)other;
            // Returns false as soon as the unknown-field bytes or any of the seven fields differ;
            // Internal.equals counts two nulls as equal, so an absent field only matches another
            // absent one.
            return !this.unknownFields().equals(that.unknownFields()) || !Internal.equals(this.topRedPacket, that.topRedPacket) || !Internal.equals(this.alertRedPacketSecond, that.alertRedPacketSecond) ||
                    !Internal.equals(this.redPacketGuide, that.redPacketGuide) || !Internal.equals(this.welfareGuide, that.welfareGuide) || !Internal.equals(this.welfareGuideInfo, that.welfareGuideInfo) ||
                    !Internal.equals(this.videoType, that.videoType) || !Internal.equals(this.popUpSource, that.popUpSource) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, where 0 means not yet computed, so
        // a message whose hash really is 0 recomputes it on every call; nothing here clears the
        // cache, so a public field changed after the first call is not reflected.
        int result = this.hashCode;
        if (result == 0) {
            // Each step multiplies the running value by 37 before adding the next field's hash,
            // with null counting as 0 and int overflow wrapping; with unknown-field hash u,
            // topRedPacket true (Boolean hash 1231) and the rest null, the result is u*37^7 +
            // 1231*37^6.
            result = this.unknownFields().hashCode() * 37;
            Boolean topRedPacket = this.topRedPacket;
            int fieldHash;
            if (topRedPacket != null) {
                fieldHash = topRedPacket.hashCode();
            } else {
                fieldHash = 0;
            }

            result = (result + fieldHash) * 37;
            Integer alertRedPacketSecond = this.alertRedPacketSecond;
            if (alertRedPacketSecond != null) {
                fieldHash = alertRedPacketSecond.hashCode();
            } else {
                fieldHash = 0;
            }

            result = (result + fieldHash) * 37;
            Boolean redPacketGuide = this.redPacketGuide;
            if (redPacketGuide != null) {
                fieldHash = redPacketGuide.hashCode();
            } else {
                fieldHash = 0;
            }

            result = (result + fieldHash) * 37;
            Boolean welfareGuide = this.welfareGuide;
            if (welfareGuide != null) {
                fieldHash = welfareGuide.hashCode();
            } else {
                fieldHash = 0;
            }

            result = (result + fieldHash) * 37;
            RapidPopWindowStructV2 welfareGuideInfo = this.welfareGuideInfo;
            if (welfareGuideInfo != null) {
                fieldHash = welfareGuideInfo.hashCode();
            } else {
                fieldHash = 0;
            }

            result = (result + fieldHash) * 37;
            Integer videoType = this.videoType;
            if (videoType != null) {
                fieldHash = videoType.hashCode();
            } else {
                fieldHash = 0;
            }
            result = (result + fieldHash) * 37;
            String popUpSource = this.popUpSource;
            if (popUpSource != null) {
                fieldHash = popUpSource.hashCode();
            } else
                fieldHash = 0;
            result = result + fieldHash;
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        // Appends ", name=value" only for non-null fields, then replace(0, 2, ...) swaps the first
        // leading ", " for the class prefix: with only videoType 3 set, ", video_type=3" becomes
        // "RapidRedPacketStructV2{video_type=3}". With nothing set the buffer is empty, replace
        // clamps its end to the length, and the output is "RapidRedPacketStructV2{}".
        StringBuilder builder = new StringBuilder();
        if (this.topRedPacket != null) {
            builder.append(", top_red_packet=");
            builder.append(this.topRedPacket);
        }

        if (this.alertRedPacketSecond != null) {
            builder.append(", alert_red_packet_second=");
            builder.append(this.alertRedPacketSecond);
        }

        if (this.redPacketGuide != null) {
            builder.append(", red_packet_guide=");
            builder.append(this.redPacketGuide);
        }

        if (this.welfareGuide != null) {
            builder.append(", welfare_guide=");
            builder.append(this.welfareGuide);
        }

        if (this.welfareGuideInfo != null) {
            builder.append(", welfare_guide_info=");
            builder.append(this.welfareGuideInfo);
        }

        if (this.videoType != null) {
            builder.append(", video_type=");
            builder.append(this.videoType);
        }

        if (this.popUpSource != null) {
            builder.append(", pop_up_source=");
            builder.append(this.popUpSource);
        }

        StringBuilder result = builder.replace(0, 2, "RapidRedPacketStructV2{");
        result.append('}');
        return result.toString();
    }

    /**
     * Wire codec for this message; LENGTH_DELIMITED means the message is written with a length
     * prefix when it is nested inside another message.
     */
    private static final class ProtoAdapter_RapidRedPacketStructV2 extends ProtoAdapter<RapidRedPacketStructV2> {
        @Override
        public RapidRedPacketStructV2 redact(RapidRedPacketStructV2 value) {
            // Returns the same instance unchanged; no field is stripped.
            return value;
        }

        public ProtoAdapter_RapidRedPacketStructV2() {
            super(FieldEncoding.LENGTH_DELIMITED, RapidRedPacketStructV2.class);
        }

        @Override
        public int encodedSize(RapidRedPacketStructV2 value) {
            // Must add up to exactly the bytes encode() writes: encodedSizeWithTag gives 0 for a
            // null value, matching encodeWithTag, which writes nothing for null. The unknown-field
            // byte count is added last, and grouping the sums in a different order from encode()
            // does not change the total.
            int topRedPacketSize = ProtoAdapter.BOOL.encodedSizeWithTag(1, value.topRedPacket);
            int alertRedPacketSecondSize = ProtoAdapter.INT32.encodedSizeWithTag(2, value.alertRedPacketSecond);
            int redPacketGuideSize = ProtoAdapter.BOOL.encodedSizeWithTag(3, value.redPacketGuide);
            int welfareGuideSize = ProtoAdapter.BOOL.encodedSizeWithTag(4, value.welfareGuide);
            int partialSize = ((RapidPopWindowStructV2.ADAPTER.encodedSizeWithTag(5, value.welfareGuideInfo) + redPacketGuideSize + welfareGuideSize) + topRedPacketSize) + alertRedPacketSecondSize;
            int videoTypeSize = ProtoAdapter.INT32.encodedSizeWithTag(6, value.videoType);
            int popUpSourceSize = ProtoAdapter.STRING.encodedSizeWithTag(7, value.popUpSource);
            return partialSize + videoTypeSize + popUpSourceSize + value.unknownFields().size();
        }

        @Override
        public RapidRedPacketStructV2 decode(ProtoReader reader) throws IOException {
            RapidRedPacketStructV2.Builder builder = new RapidRedPacketStructV2.Builder();
            // beginMessage() returns a token that endMessage() needs to close this message's
            // scope; nextTag() returns -1 once the message's bytes are used up, which is the
            // loop's normal exit.
            long beginMessage = reader.beginMessage();

            while (true) {
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    reader.endMessage(beginMessage);
                    return builder.build();
                }

                // A repeated tag overwrites the earlier value in the builder, so the last
                // occurrence wins.
                switch (nextTag) {
                    case 1:
                        builder.top_red_packet(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 2:
                        builder.alert_red_packet_second(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.red_packet_guide(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 4:
                        builder.welfare_guide(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 5:
                        builder.welfare_guide_info(RapidPopWindowStructV2.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.video_type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        builder.pop_up_source(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Tags other than 1 to 7 are read with the raw adapter for their wire
                        // encoding and kept as unknown fields, so build() carries them into the
                        // message and encode() writes them back.
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, encoding, encoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        @Override
        public void encode(ProtoWriter writer, RapidRedPacketStructV2 value) throws IOException {
            // Fields go out in tag order 1 to 7, nulls skipped, and the preserved unknown-field
            // bytes follow them unchanged.
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.topRedPacket);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.alertRedPacketSecond);
            ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.redPacketGuide);
            ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.welfareGuide);
            RapidPopWindowStructV2.ADAPTER.encodeWithTag(writer, 5, value.welfareGuideInfo);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.videoType);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.popUpSource);
            writer.writeBytes(value.unknownFields());
        }
    }

    /**
     * Mutable collector whose public fields use the snake_case names; each setter returns this for
     * chaining, and build() applies no required-field check, so any field may stay null.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<RapidRedPacketStructV2, RapidRedPacketStructV2.Builder> {
        public Integer alert_red_packet_second;
        public String pop_up_source;
        public Boolean red_packet_guide;
        public Boolean top_red_packet;
        public Boolean welfare_guide;
        public RapidPopWindowStructV2 welfare_guide_info;
        public Integer video_type;

        public RapidRedPacketStructV2.Builder alert_red_packet_second(Integer alert_red_packet_second) {
            this.alert_red_packet_second = alert_red_packet_second;
            return this;
        }

        @Override
        public RapidRedPacketStructV2 build() {
            // Passes the seven values in constructor order, which differs from the field order
            // above, together with the unknown fields gathered by addUnknownField or
            // addUnknownFields.
            return new RapidRedPacketStructV2(this.top_red_packet, this.alert_red_packet_second, this.red_packet_guide, this.welfare_guide, this.welfare_guide_info,
                    this.video_type, pop_up_source, this.buildUnknownFields());
        }

        public RapidRedPacketStructV2.Builder pop_up_source(String pop_up_source) {
            this.pop_up_source = pop_up_source;
            return this;
        }

        public RapidRedPacketStructV2.Builder red_packet_guide(Boolean red_packet_guide) {
            this.red_packet_guide = red_packet_guide;
            return this;
        }

        public RapidRedPacketStructV2.Builder top_red_packet(Boolean top_red_packet) {
            this.top_red_packet = top_red_packet;
            return this;
        }

        public RapidRedPacketStructV2.Builder welfare_guide(Boolean welfare_guide) {
            this.welfare_guide = welfare_guide;
            return this;
        }

        public RapidRedPacketStructV2.Builder welfare_guide_info(RapidPopWindowStructV2 welfare_guide_info) {
            this.welfare_guide_info = welfare_guide_info;
            return this;
        }

        public RapidRedPacketStructV2.Builder video_type(Integer video_type) {
            this.video_type = video_type;
            return this;
        }
    }
}
