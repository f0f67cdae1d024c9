/*
 * Holds four optional double values, top, bottom, left and right, as a Wire protobuf message whose
 * fields Gson can also map by name. ADAPTER is the codec. encode writes each set field in tag
 * order and then appends any unknown fields kept from an earlier decode. decode reads tags into a
 * Builder and calls build to produce the message. newBuilder copies a message back into a Builder,
 * so a value can be edited and rebuilt without losing tags this class does not map.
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

public final class FakeHorizontalStructV2 extends Message<FakeHorizontalStructV2, FakeHorizontalStructV2.Builder> {
    public static final ProtoAdapter<FakeHorizontalStructV2> ADAPTER = new ProtoAdapter_FakeHorizontalStructV2();

    private static final long serialVersionUID = 0L;

    @SerializedName("bottom")
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public Double bottom;

    @SerializedName("left")
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public Double left;

    @SerializedName("right")
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public Double right;

    /**
     * Tag 1 although declared last; the adapter encodes and decodes by tag, so declaration order
     * has no effect on the wire form.
     */
    @SerializedName("top")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public Double top;

    /**
     * Leaves all four fields null with no unknown fields, so encoding this value writes zero
     * bytes.
     */
    public FakeHorizontalStructV2() {
        super(ADAPTER, ByteString.EMPTY);
    }

    public FakeHorizontalStructV2(Double top, Double bottom, Double left, Double right) {
        this(top, bottom, left, right, ByteString.EMPTY);
    }

    /**
     * Both Builder.build and the four-argument constructor end here; unknownFields carries tags
     * that decode did not recognise, so encode can write them back.
     */
    public FakeHorizontalStructV2(Double top, Double bottom, Double left, Double right, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.top = top;
        builder.bottom = bottom;
        builder.left = left;
        builder.right = right;
        // Copying the unknown fields means a decode, edit and encode cycle still emits the tags
        // this class does not map.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof FakeHorizontalStructV2)) return false;
        FakeHorizontalStructV2 o = (FakeHorizontalStructV2) other;
        // Unknown fields take part in equality, so two messages with the same four values but
        // different retained unknown tags are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(top, o.top)
                && Internal.equals(bottom, o.bottom)
                && Internal.equals(left, o.left)
                && Internal.equals(right, o.right);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
        // result that happens to be 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (top != null ? top.hashCode() : 0);
            result = result * 37 + (bottom != null ? bottom.hashCode() : 0);
            result = result * 37 + (left != null ? left.hashCode() : 0);
            result = result * 37 + (right != null ? right.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (top != null) builder.append(", top=").append(top);
        if (bottom != null) builder.append(", bottom=").append(bottom);
        if (left != null) builder.append(", left=").append(left);
        if (right != null) builder.append(", right=").append(right);
        // Each set field adds a leading ", ", and replace swaps the first two characters for the
        // class prefix. With only top=1.0 set this gives "FakeHorizontalStructV2{top=1.0}". With
        // nothing set, the empty buffer becomes "FakeHorizontalStructV2{}".
        return builder.replace(0, 2, "FakeHorizontalStructV2{").append('}').toString();
    }

    private static final class ProtoAdapter_FakeHorizontalStructV2 extends ProtoAdapter<FakeHorizontalStructV2> {
        @Override
        public FakeHorizontalStructV2 redact(FakeHorizontalStructV2 value) {
            // Returns the same instance, because no field is marked as redacted.
            return value;
        }

        public ProtoAdapter_FakeHorizontalStructV2() {
            super(FieldEncoding.LENGTH_DELIMITED, FakeHorizontalStructV2.class);
        }

        @Override
        public int encodedSize(FakeHorizontalStructV2 value) {
            // Null fields add 0. Each set double costs 9 bytes: one key byte for tags 1 to 4 plus
            // eight fixed bytes. A value with only top and left set therefore measures 18 bytes
            // plus its unknown-field bytes.
            return DOUBLE.encodedSizeWithTag(1, value.top)
                    + DOUBLE.encodedSizeWithTag(2, value.bottom)
                    + DOUBLE.encodedSizeWithTag(3, value.left)
                    + DOUBLE.encodedSizeWithTag(4, value.right)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, FakeHorizontalStructV2 value) throws IOException {
            DOUBLE.encodeWithTag(writer, 1, value.top);
            DOUBLE.encodeWithTag(writer, 2, value.bottom);
            DOUBLE.encodeWithTag(writer, 3, value.left);
            DOUBLE.encodeWithTag(writer, 4, value.right);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public FakeHorizontalStructV2 decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 when the message opened by beginMessage ends; a tag seen twice
            // keeps the later value, because the setter overwrites.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.top(DOUBLE.decode(reader)); break;
                    case 2: builder.bottom(DOUBLE.decode(reader)); break;
                    case 3: builder.left(DOUBLE.decode(reader)); break;
                    case 4: builder.right(DOUBLE.decode(reader)); break;
                    default: {
                        // Any other tag is read with the raw adapter for its wire encoding and
                        // stored, so that build attaches it as unknown fields.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // endMessage takes the token from beginMessage, which closes this bounded read before
            // the builder is turned into a message.
            reader.endMessage(token);
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<FakeHorizontalStructV2, Builder> {
        public Double top;

        public Double bottom;

        public Double left;

        public Double right;

        public Builder top(Double top) {
            this.top = top;
            return this;
        }

        public Builder bottom(Double bottom) {
            this.bottom = bottom;
            return this;
        }

        public Builder left(Double left) {
            this.left = left;
            return this;
        }

        public Builder right(Double right) {
            this.right = right;
            return this;
        }

        @Override
        public FakeHorizontalStructV2 build() {
            // No field is required, so build never throws and can return a message whose fields
            // are all null.
            return new FakeHorizontalStructV2(top, bottom, left, right, super.buildUnknownFields());
        }
    }
}
