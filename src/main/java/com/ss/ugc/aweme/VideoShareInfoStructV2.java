/*
 * Carries four share-related strings as a message that Gson maps by JSON name and Wire encodes as
 * protobuf tags 1 to 4. Messages come from the constructors or from a Builder, which newBuilder
 * seeds from an existing message and decode fills field by field. Tags the adapter does not
 * recognise are kept as unknown-field bytes, which equals and hashCode include and encode writes
 * back, so a decode then encode round trip keeps them.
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

public final class VideoShareInfoStructV2 extends Message<VideoShareInfoStructV2, VideoShareInfoStructV2.Builder> {
    /**
     * Shared adapter passed to every constructor through super, so each instance encodes, decodes
     * and sizes itself through it.
     */
    public static final ProtoAdapter<VideoShareInfoStructV2> ADAPTER = new ProtoAdapter_VideoShareInfoStructV2();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @SerializedName("aweme_id")
    public String awemeId;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @SerializedName("author_id")
    public String authorId;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @SerializedName("sec_author_id")
    public String secAuthorId;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @SerializedName("author_name")
    public String authorName;

    public VideoShareInfoStructV2(final String awemeId, final String authorId, final String secAuthorId,
                                  final String authorName) {
        this(awemeId, authorId, secAuthorId, authorName, ByteString.EMPTY);
    }

    public VideoShareInfoStructV2(final String awemeId, final String authorId, final String secAuthorId,
                                  final String authorName, final ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.awemeId = awemeId;
        this.authorId = authorId;
        this.secAuthorId = secAuthorId;
        this.authorName = authorName;
    }

    /**
     * Leaves all four fields null with no unknown bytes, a state that encode and equals both
     * accept.
     */
    public VideoShareInfoStructV2() {
        super(ADAPTER, ByteString.EMPTY);
    }

    /**
     * Copies the current fields and unknown bytes into a fresh Builder, so calling build on it
     * without changes yields a message equal to this one.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.aweme_id = awemeId;
        builder.author_id = authorId;
        builder.sec_author_id = secAuthorId;
        builder.author_name = authorName;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof VideoShareInfoStructV2)) {
            return false;
        }
        final VideoShareInfoStructV2 that = (VideoShareInfoStructV2) other;
        // Unknown bytes are compared first, so messages with identical fields but different
        // unrecognised tags are unequal; Internal.equals treats two nulls as equal.
        return unknownFields().equals(that.unknownFields()) &&
                Internal.equals(awemeId, that.awemeId) &&
                Internal.equals(authorId, that.authorId) &&
                Internal.equals(secAuthorId, that.secAuthorId) &&
                Internal.equals(authorName, that.authorName);
    }

    @Override
    public int hashCode() {
        // hashCode is the cache inherited from Message, with 0 meaning not yet computed; it is not
        // refreshed when a public field is reassigned, and a result that really is 0 is recomputed
        // on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Multiplying by 37 before each addition makes position matter, so swapping the values
            // of authorId and secAuthorId usually changes the hash; a null field adds 0.
            result = result * 37 + (awemeId != null ? awemeId.hashCode() : 0);
            result = result * 37 + (authorId != null ? authorId.hashCode() : 0);
            result = result * 37 + (secAuthorId != null ? secAuthorId.hashCode() : 0);
            result = result * 37 + (authorName != null ? authorName.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each non-null field appends a leading comma and space, and the final replace swaps those
        // first two characters for the type prefix: only awemeId "7" gives ", aweme_id=7", then
        // "VideoShareInfoStructV2{aweme_id=7}". With every field null, replace clamps to the empty
        // text and yields "VideoShareInfoStructV2{}"; unknown bytes are never printed.
        StringBuilder builder = new StringBuilder();
        if (awemeId != null) {
            builder.append(", aweme_id=");
            builder.append(awemeId);
        }
        if (authorId != null) {
            builder.append(", author_id=");
            builder.append(authorId);
        }
        if (secAuthorId != null) {
            builder.append(", sec_author_id=");
            builder.append(secAuthorId);
        }
        if (authorName != null) {
            builder.append(", author_name=");
            builder.append(authorName);
        }
        return builder.replace(0, 2, "VideoShareInfoStructV2{").append('}').toString();
    }

    /**
     * Mutable staging object for decode and newBuilder; fields use the protobuf names, setters
     * return this for chaining, and nothing is validated, so any field may stay null.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<VideoShareInfoStructV2, Builder> {
        public String aweme_id;

        public String author_id;

        public String sec_author_id;

        public String author_name;

        public Builder() {
        }

        public Builder aweme_id(String awemeId) {
            this.aweme_id = awemeId;
            return this;
        }

        public Builder author_id(String authorId) {
            this.author_id = authorId;
            return this;
        }

        public Builder sec_author_id(String secAuthorId) {
            this.sec_author_id = secAuthorId;
            return this;
        }

        public Builder author_name(String authorName) {
            this.author_name = authorName;
            return this;
        }

        @Override
        public VideoShareInfoStructV2 build() {
            // buildUnknownFields gathers the bytes recorded by addUnknownFields or addUnknownField
            // so they carry into the built message.
            return new VideoShareInfoStructV2(aweme_id, author_id, sec_author_id, author_name, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_VideoShareInfoStructV2 extends ProtoAdapter<VideoShareInfoStructV2> {
        @Override
        public VideoShareInfoStructV2 redact(VideoShareInfoStructV2 value) {
            // No field is treated as sensitive, so the same instance comes back unchanged.
            return value;
        }

        public ProtoAdapter_VideoShareInfoStructV2() {
            super(FieldEncoding.LENGTH_DELIMITED, VideoShareInfoStructV2.class);
        }

        @Override
        public int encodedSize(VideoShareInfoStructV2 value) {
            // The sum must match exactly what encode writes: each field's tagged size, where a
            // null field contributes 0, plus the raw unknown bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.awemeId) +
                    ProtoAdapter.STRING.encodedSizeWithTag(2, value.authorId) +
                    ProtoAdapter.STRING.encodedSizeWithTag(3, value.secAuthorId) +
                    ProtoAdapter.STRING.encodedSizeWithTag(4, value.authorName) +
                    value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, VideoShareInfoStructV2 value) throws IOException {
            // Fields go out in tag order and null ones are skipped by encodeWithTag; unknown bytes
            // are copied verbatim last, mirroring encodedSize.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.awemeId);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.authorId);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.secAuthorId);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.authorName);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public VideoShareInfoStructV2 decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage is handed back to endMessage once nextTag reports -1,
            // which marks the end of this message's bytes.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // If a tag appears more than once, the later value overwrites the earlier
                        // one in the builder.
                        builder.aweme_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.author_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.sec_author_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.author_name(ProtoAdapter.STRING.decode(reader));
                        break;
                    default: {
                        // Any tag outside 1 to 4 is read according to its wire type and stored in
                        // the builder, so encode can write it back unchanged.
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
