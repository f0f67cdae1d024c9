/*
 * Defines a Wire protobuf message with five optional string fields, tagged 1 to 5, whose Gson JSON
 * keys match the proto field names. A Builder collects values and build() turns them into a
 * message, keeping any unknown-field bytes. The nested adapter writes the fields in tag order and
 * then appends the unknown bytes. When reading, it fills a Builder, keeping unrecognized tags so
 * they survive a re-encode. newBuilder copies a message back into a Builder, and hashCode caches
 * its result in the Message's hashCode field.
 */
package com.ss.ugc.aweme;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

import java.io.IOException;

public final class TCVideoRedPacketStructV2 extends Message<TCVideoRedPacketStructV2, TCVideoRedPacketStructV2.Builder> {
    /**
     * Shared by every instance and passed to Message in each constructor, so Message's
     * serialization goes through this adapter.
     */
    public static final ProtoAdapter<TCVideoRedPacketStructV2> ADAPTER = new ProtoAdapter_TCVideoRedPacketStructV2();
    private static final long serialVersionUID = 0;

    /**
     * The Gson key and the Wire tag must stay in step with the adapter's tag 1 handling in encode,
     * decode and encodedSize.
     */
    @SerializedName("video_red_packet_uri")
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public String videoRedPacketUri;

    @SerializedName("video_red_packet_url")
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public String videoRedPacketUrl;

    @SerializedName("video_red_packet_id")
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public String videoRedPacketId;

    @SerializedName("video_red_packet_order_id")
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public String videoRedPacketOrderId;

    @SerializedName("first_show_time")
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public String firstShowTime;

    /**
     * Leaves all five fields null and the unknown fields empty, which gives Gson an instance to
     * fill reflectively.
     */
    public TCVideoRedPacketStructV2() {
        super(ADAPTER, ByteString.EMPTY);
    }

    public TCVideoRedPacketStructV2(String videoRedPacketUri, String videoRedPacketUrl, String videoRedPacketId, String videoRedPacketOrderId, String firstShowTime) {
        this(videoRedPacketUri, videoRedPacketUrl, videoRedPacketId, videoRedPacketOrderId, firstShowTime, ByteString.EMPTY);
    }

    /**
     * unknownFields carries the raw bytes of tags this class does not know, so they are written
     * back out on encode.
     */
    public TCVideoRedPacketStructV2(String videoRedPacketUri, String videoRedPacketUrl, String videoRedPacketId, String videoRedPacketOrderId, String firstShowTime, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.videoRedPacketUri = videoRedPacketUri;
        this.videoRedPacketUrl = videoRedPacketUrl;
        this.videoRedPacketId = videoRedPacketId;
        this.videoRedPacketOrderId = videoRedPacketOrderId;
        this.firstShowTime = firstShowTime;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.video_red_packet_uri = this.videoRedPacketUri;
        builder.video_red_packet_url = this.videoRedPacketUrl;
        builder.video_red_packet_id = this.videoRedPacketId;
        builder.video_red_packet_order_id = this.videoRedPacketOrderId;
        builder.first_show_time = this.firstShowTime;
        // Copying the unknown bytes means that newBuilder().build() re-encodes them rather than
        // dropping them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TCVideoRedPacketStructV2)) {
            return false;
        }
        TCVideoRedPacketStructV2 other = (TCVideoRedPacketStructV2) obj;
        // Internal.equals counts two nulls as equal, so absent fields match each other, and
        // messages that differ only in unknown bytes are unequal.
        return unknownFields().equals(other.unknownFields()) && Internal.equals(this.videoRedPacketUri, other.videoRedPacketUri) && Internal.equals(this.videoRedPacketUrl, other.videoRedPacketUrl) && Internal.equals(this.videoRedPacketId, other.videoRedPacketId) && Internal.equals(this.videoRedPacketOrderId, other.videoRedPacketOrderId) && Internal.equals(this.firstShowTime, other.firstShowTime);
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so a hash that really is zero is recomputed on each call;
        // the cache is never cleared here, so set the public fields before hashing.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Each step multiplies by 37 and adds a field's hash, or 0 for null, wrapping on int
        // overflow; with unknown-bytes hash U and only firstShowTime set to "a" (hash 97), the
        // result is U*69343957 + 97.
        int hashCode = (unknownFields().hashCode() * 37) + (this.videoRedPacketUri != null ? this.videoRedPacketUri.hashCode() : 0);
        int result = (((((((hashCode * 37) + (this.videoRedPacketUrl != null ? this.videoRedPacketUrl.hashCode() : 0)) * 37) + (this.videoRedPacketId != null ? this.videoRedPacketId.hashCode() : 0)) * 37) + (this.videoRedPacketOrderId != null ? this.videoRedPacketOrderId.hashCode() : 0)) * 37) + (this.firstShowTime != null ? this.firstShowTime.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        // Each present field is appended with a leading ", "; null fields are left out entirely.
        StringBuilder sb = new StringBuilder();
        if (this.videoRedPacketUri != null) {
            sb.append(", video_red_packet_uri=");
            sb.append(this.videoRedPacketUri);
        }
        if (this.videoRedPacketUrl != null) {
            sb.append(", video_red_packet_url=");
            sb.append(this.videoRedPacketUrl);
        }
        if (this.videoRedPacketId != null) {
            sb.append(", video_red_packet_id=");
            sb.append(this.videoRedPacketId);
        }
        if (this.videoRedPacketOrderId != null) {
            sb.append(", video_red_packet_order_id=");
            sb.append(this.videoRedPacketOrderId);
        }
        if (this.firstShowTime != null) {
            sb.append(", first_show_time=");
            sb.append(this.firstShowTime);
        }
        // Swaps the first ", " for the class name and brace; with one field id "x" this gives
        // TCVideoRedPacketStructV2{video_red_packet_id=x}, and when all fields are null the empty
        // builder becomes TCVideoRedPacketStructV2{}.
        StringBuilder replace = sb.replace(0, 2, "TCVideoRedPacketStructV2{");
        replace.append('}');
        return replace.toString();
    }

    private static final class ProtoAdapter_TCVideoRedPacketStructV2 extends ProtoAdapter<TCVideoRedPacketStructV2> {
        @Override
        public TCVideoRedPacketStructV2 redact(TCVideoRedPacketStructV2 value) {
            return value;
        }

        public ProtoAdapter_TCVideoRedPacketStructV2() {
            // LENGTH_DELIMITED makes an enclosing message write this one as a length-prefixed
            // field.
            super(FieldEncoding.LENGTH_DELIMITED, TCVideoRedPacketStructV2.class);
        }

        @Override
        public int encodedSize(TCVideoRedPacketStructV2 value) {
            // STRING.encodedSizeWithTag gives 0 for null, so absent fields add nothing; this sum
            // must stay equal to what encode writes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.videoRedPacketUri) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.videoRedPacketUrl) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.videoRedPacketId) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.videoRedPacketOrderId) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.firstShowTime) + value.unknownFields().size();
        }

        @Override
        public TCVideoRedPacketStructV2 decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed to endMessage once the loop ends.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // nextTag returns -1 when the bytes of this message are used up.
                if (nextTag == -1) {
                    break;
                } else if (nextTag == 1) {
                    // A repeated tag overwrites the builder field, so the last value read wins.
                    builder.video_red_packet_uri(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag == 2) {
                    builder.video_red_packet_url(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag == 3) {
                    builder.video_red_packet_id(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag == 4) {
                    builder.video_red_packet_order_id(ProtoAdapter.STRING.decode(protoReader));
                } else {
                    // Any tag outside 1 to 5 is kept with its own wire encoding, read through the
                    // raw adapter for that encoding.
                    if (nextTag != 5) {
                        FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                    } else {
                        builder.first_show_time(ProtoAdapter.STRING.decode(protoReader));
                    }
                }
            }
            protoReader.endMessage(beginMessage);
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter protoWriter, TCVideoRedPacketStructV2 value) throws IOException {
            // encodeWithTag writes nothing for a null value; fields go out in ascending tag order
            // and are followed by the unknown bytes.
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, value.videoRedPacketUri);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, value.videoRedPacketUrl);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, value.videoRedPacketId);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, value.videoRedPacketOrderId);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 5, value.firstShowTime);
            protoWriter.writeBytes(value.unknownFields());
        }
    }

    /**
     * The Builder's fields are public and named after the proto fields, and each setter returns
     * this for chaining.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<TCVideoRedPacketStructV2, Builder> {
        public String first_show_time;
        public String video_red_packet_id;
        public String video_red_packet_order_id;
        public String video_red_packet_uri;
        public String video_red_packet_url;

        public Builder first_show_time(String firstShowTime) {
            this.first_show_time = firstShowTime;
            return this;
        }

        public Builder video_red_packet_id(String videoRedPacketId) {
            this.video_red_packet_id = videoRedPacketId;
            return this;
        }

        @Override
        public TCVideoRedPacketStructV2 build() {
            // There is no required-field check, so any field may be null; buildUnknownFields
            // gathers the bytes added through addUnknownField or addUnknownFields.
            return new TCVideoRedPacketStructV2(this.video_red_packet_uri, this.video_red_packet_url, this.video_red_packet_id, this.video_red_packet_order_id, this.first_show_time, super.buildUnknownFields());
        }

        public Builder video_red_packet_order_id(String videoRedPacketOrderId) {
            this.video_red_packet_order_id = videoRedPacketOrderId;
            return this;
        }

        public Builder video_red_packet_uri(String videoRedPacketUri) {
            this.video_red_packet_uri = videoRedPacketUri;
            return this;
        }

        public Builder video_red_packet_url(String videoRedPacketUrl) {
            this.video_red_packet_url = videoRedPacketUrl;
            return this;
        }
    }
}
