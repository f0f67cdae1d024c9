/*
 * Holds a nullable INT32 at tag 1, a String at tag 2 and an INT32 at tag 3, encoded and decoded
 * through Wire, with the SerializedName keys used by Gson. The Builder, newBuilder and ADAPTER
 * work together the same way as in the stats message: decode fills a Builder, and build passes
 * along unrecognized tags as unknownFields so they are written back on encode.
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

public final class SeriesStatusStructV2 extends Message<SeriesStatusStructV2, SeriesStatusStructV2.Builder> {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<SeriesStatusStructV2> ADAPTER = new ProtoAdapter_SeriesStatusStructV2();

    /**
     * 短剧状态
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    @SerializedName("status")
    public Integer status;

    /**
     * Text field. On the wire it takes a tag byte, a length varint and the UTF-8 bytes.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @SerializedName("status_desc")
    public String statusDesc;

    /**
     * 是否已收藏
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    @SerializedName("is_collected")
    public Integer isCollected;

    /**
     * All fields are null, so this instance encodes to zero bytes.
     */
    public SeriesStatusStructV2() {
        super(ADAPTER, ByteString.EMPTY);
    }

    public SeriesStatusStructV2(Integer status, String statusDesc, Integer isCollected) {
        this(status, statusDesc, isCollected, ByteString.EMPTY);
    }

    /**
     * unknownFields carries bytes from unrecognized tags, and Builder.build passes them here.
     */
    public SeriesStatusStructV2(Integer status, String statusDesc, Integer isCollected, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.status = status;
        this.statusDesc = statusDesc;
        this.isCollected = isCollected;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.status = status;
        builder.status_desc = statusDesc;
        builder.is_collected = isCollected;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Internal.equals treats two nulls as equal, but a null and an empty statusDesc are different.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SeriesStatusStructV2)) return false;
        SeriesStatusStructV2 o = (SeriesStatusStructV2) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(status, o.status)
                && Internal.equals(statusDesc, o.statusDesc)
                && Internal.equals(isCollected, o.isCollected);
    }

    /**
     * Computed only while the cached value is 0, so a mix that happens to equal 0 is rebuilt on
     * every call. Unknown bytes seed it, and each field is folded in with a factor of 37.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (statusDesc != null ? statusDesc.hashCode() : 0);
            result = result * 37 + (isCollected != null ? isCollected.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * For example, status 1 alone prints "SeriesStatusStructV2{status=1}". An empty statusDesc
     * still prints as "status_desc=" because only null is skipped.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (status != null) builder.append(", status=").append(status);
        if (statusDesc != null) builder.append(", status_desc=").append(statusDesc);
        if (isCollected != null) builder.append(", is_collected=").append(isCollected);
        return builder.replace(0, 2, "SeriesStatusStructV2{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<SeriesStatusStructV2, Builder> {
        public Integer status;

        public String status_desc;

        public Integer is_collected;

        public Builder() {
        }

        /**
         * 短剧状态
         */
        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder status_desc(String status_desc) {
            this.status_desc = status_desc;
            return this;
        }

        /**
         * 是否已收藏
         */
        public Builder is_collected(Integer is_collected) {
            this.is_collected = is_collected;
            return this;
        }

        /**
         * Nothing is validated, so any combination of nulls builds.
         */
        @Override
        public SeriesStatusStructV2 build() {
            return new SeriesStatusStructV2(status, status_desc, is_collected, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_SeriesStatusStructV2 extends ProtoAdapter<SeriesStatusStructV2> {
        /**
         * No field is cleared; the input instance itself is returned.
         */
        @Override
        public SeriesStatusStructV2 redact(SeriesStatusStructV2 value) {
            return value;
        }

        public ProtoAdapter_SeriesStatusStructV2() {
            super(FieldEncoding.LENGTH_DELIMITED, SeriesStatusStructV2.class);
        }

        /**
         * For example, statusDesc "ok" alone costs 1 tag byte, 1 length byte and 2 data bytes, 4
         * in all. A negative INT32 is sign-extended to a 10-byte varint.
         */
        @Override
        public int encodedSize(SeriesStatusStructV2 value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.status)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.statusDesc)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.isCollected)
                    + value.unknownFields().size();
        }

        /**
         * Writes tags 1 to 3 in order, then the preserved unknown bytes. The total must equal
         * encodedSize.
         */
        @Override
        public void encode(ProtoWriter writer, SeriesStatusStructV2 value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.status);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.statusDesc);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.isCollected);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * The loop ends when nextTag returns -1, and endMessage must then receive the token from
         * beginMessage. A repeated tag overwrites the earlier value, while an unknown tag is
         * decoded by its wire type and kept.
         */
        @Override
        public SeriesStatusStructV2 decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.status(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.status_desc(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.is_collected(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
    }
}
