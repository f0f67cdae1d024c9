/*
 * Defines a Wire protobuf message for a text interaction entry with two required int32 fields,
 * type on tag 1 and index on tag 2. It also holds an optional MentionStruct on tag 3 and an
 * optional HashtagStruct on tag 4, each with a Gson key. The nested adapter reads tags into a
 * Builder, and its build throws if type or index is missing, so decoding an incomplete payload
 * fails. Encoding writes the fields in tag order followed by any retained unknown bytes. equals,
 * hashCode and toString use type and index without null checks.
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
import com.ss.android.ugc.aweme.sticker.data.HashtagStruct;
import com.ss.android.ugc.aweme.sticker.data.MentionStruct;

import okio.ByteString;

import java.io.IOException;

public final class TextInteractionStickerStructV2 extends Message<TextInteractionStickerStructV2, TextInteractionStickerStructV2.Builder> {
    public static final ProtoAdapter<TextInteractionStickerStructV2> ADAPTER = new ProtoAdapter_TextInteractionStickerStructV2();
    private static final long serialVersionUID = 0;

    /**
     * Declaration order differs from tag order; the tag alone decides the wire layout, and the
     * constructors take arguments in tag order: type, index, mention, hashtag.
     */
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED)
    @SerializedName("index")
    public Integer index;

    @WireField(tag = 4, adapter = "com.ss.android.ugc.aweme.sticker.data.HashtagStruct#ADAPTER")
    @SerializedName("hashtag_info")
    public HashtagStruct hashtagInfo;

    @WireField(tag = 3, adapter = "com.ss.android.ugc.aweme.sticker.data.MentionStruct#ADAPTER")
    @SerializedName("mention_info")
    public MentionStruct mentionInfo;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED)
    @SerializedName("type")
    public Integer type;

    public TextInteractionStickerStructV2() {
        super(ADAPTER, ByteString.EMPTY);
    }

    public TextInteractionStickerStructV2(Integer type, Integer index, MentionStruct mentionStruct, HashtagStruct hashtagStruct) {
        this(type, index, mentionStruct, hashtagStruct, ByteString.EMPTY);
    }

    /**
     * No required-field check happens here; only Builder.build refuses a null type or index.
     */
    public TextInteractionStickerStructV2(Integer type, Integer index, MentionStruct mentionStruct, HashtagStruct hashtagStruct, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.index = index;
        this.mentionInfo = mentionStruct;
        this.hashtagInfo = hashtagStruct;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = this.type;
        builder.index = this.index;
        // The nested structs are assigned by reference, so the builder and this message share the
        // same MentionStruct and HashtagStruct objects.
        builder.mention_info = this.mentionInfo;
        builder.hashtag_info = this.hashtagInfo;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TextInteractionStickerStructV2)) {
            return false;
        }
        TextInteractionStickerStructV2 other = (TextInteractionStickerStructV2) obj;
        // type and index go straight to equals and so need to be non-null, as Builder.build
        // ensures; the optional structs use Internal.equals, where two nulls match.
        return unknownFields().equals(other.unknownFields()) && this.type.equals(other.type) && this.index.equals(other.index) && Internal.equals(this.mentionInfo, other.mentionInfo) && Internal.equals(this.hashtagInfo, other.hashtagInfo);
    }

    @Override
    public int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Uses the same 37-multiplier fold in tag order; with unknown hash h, type 1, index 0 and
        // both structs null, the result is (((h*37+1)*37+0)*37+0)*37.
        int hashCode = ((((((unknownFields().hashCode() * 37) + this.type.hashCode()) * 37) + this.index.hashCode()) * 37) + (this.mentionInfo != null ? this.mentionInfo.hashCode() : 0)) * 37;
        HashtagStruct hashtagStruct = this.hashtagInfo;
        int result = hashCode + (hashtagStruct != null ? hashtagStruct.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // type and index are always printed, even when null, and the ", " before type is the
        // prefix replace later swaps, so the text starts TextInteractionStickerStructV2{type=.
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", index=");
        sb.append(this.index);
        if (this.mentionInfo != null) {
            sb.append(", mention_info=");
            sb.append(this.mentionInfo);
        }
        if (this.hashtagInfo != null) {
            sb.append(", hashtag_info=");
            sb.append(this.hashtagInfo);
        }
        StringBuilder replace = sb.replace(0, 2, "TextInteractionStickerStructV2{");
        replace.append('}');
        return replace.toString();
    }

    private static final class ProtoAdapter_TextInteractionStickerStructV2 extends ProtoAdapter<TextInteractionStickerStructV2> {
        @Override
        public TextInteractionStickerStructV2 redact(TextInteractionStickerStructV2 value) {
            return value;
        }

        public ProtoAdapter_TextInteractionStickerStructV2() {
            super(FieldEncoding.LENGTH_DELIMITED, TextInteractionStickerStructV2.class);
        }

        @Override
        public int encodedSize(TextInteractionStickerStructV2 value) {
            // Nested structs are sized by their own adapters with tag and length prefix, and a
            // null struct adds 0.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.type) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.index) + MentionStruct.ADAPTER.encodedSizeWithTag(3, value.mentionInfo) + HashtagStruct.ADAPTER.encodedSizeWithTag(4, value.hashtagInfo) + value.unknownFields().size();
        }

        @Override
        public TextInteractionStickerStructV2 decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    // Calling build at end of input means a payload lacking tag 1 or tag 2 makes
                    // decode throw instead of returning a partial message.
                    protoReader.endMessage(beginMessage);
                    return builder.build();
                } else if (nextTag == 1) {
                    builder.type(ProtoAdapter.INT32.decode(protoReader));
                } else if (nextTag == 2) {
                    builder.index(ProtoAdapter.INT32.decode(protoReader));
                } else if (nextTag == 3) {
                    builder.mention_info(MentionStruct.ADAPTER.decode(protoReader));
                } else if (nextTag != 4) {
                    FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                } else {
                    builder.hashtag_info(HashtagStruct.ADAPTER.decode(protoReader));
                }
            }
        }

        @Override
        public void encode(ProtoWriter protoWriter, TextInteractionStickerStructV2 value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 1, value.type);
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 2, value.index);
            MentionStruct.ADAPTER.encodeWithTag(protoWriter, 3, value.mentionInfo);
            HashtagStruct.ADAPTER.encodeWithTag(protoWriter, 4, value.hashtagInfo);
            // The unknown bytes go last, so re-encoding a decoded message keeps data this version
            // does not understand.
            protoWriter.writeBytes(value.unknownFields());
        }
    }

    /**
     * Setters accept null and return this for chaining; the required-field check waits until
     * build.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<TextInteractionStickerStructV2, Builder> {
        public HashtagStruct hashtag_info;
        public Integer index;
        public MentionStruct mention_info;
        public Integer type;

        public Builder hashtag_info(HashtagStruct hashtagStruct) {
            this.hashtag_info = hashtagStruct;
            return this;
        }

        public Builder index(Integer index) {
            this.index = index;
            return this;
        }

        public Builder mention_info(MentionStruct mentionStruct) {
            this.mention_info = mentionStruct;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        @Override
        public TextInteractionStickerStructV2 build() {
            // Both required fields must be set before construction; otherwise
            // missingRequiredFields reports the null ones, so type 5 with no index names only
            // index.
            Integer type = this.type;
            if (type != null) {
                Integer index = this.index;
                if (index != null) {
                    return new TextInteractionStickerStructV2(this.type, this.index, this.mention_info, this.hashtag_info, super.buildUnknownFields());
                }
            }
            throw Internal.missingRequiredFields(this.type, "type", this.index, "index");
        }
    }
}
