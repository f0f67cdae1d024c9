/*
 * Holds four required values, an int64 species id and three strings, as a Wire protobuf message
 * that Gson can also map by name. The Builder's build refuses to produce a value unless all four
 * are set. Because decode ends in build, decoding fails on input that lacks any of tags 1, 3, 4 or
 * 5. Tag 2 is not mapped: if present, it is kept as an unknown field and written back after the
 * known ones. equals, hashCode and toString read the fields without null guards and expect build
 * to have filled them.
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

public final class GrootBottomBarInfoV2 extends Message<GrootBottomBarInfoV2, GrootBottomBarInfoV2.Builder> {
    public static final ProtoAdapter<GrootBottomBarInfoV2> ADAPTER = new ProtoAdapter_GrootBottomBarInfoV2();

    private static final long serialVersionUID = 0L;

    /**
     * Marked REQUIRED, which Builder.build enforces by throwing when this field is null.
     */
    @SerializedName("description")
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public String description;

    @SerializedName("schema")
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public String schema;

    @SerializedName("species_id")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    public Long speciesId;

    @SerializedName("species_name")
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public String speciesName;

    /**
     * Leaves every required field null; the constructors do not check for nulls, only
     * Builder.build does.
     */
    public GrootBottomBarInfoV2() {
        super(ADAPTER, ByteString.EMPTY);
    }

    public GrootBottomBarInfoV2(Long speciesId, String description, String schema, String speciesName) {
        this(speciesId, description, schema, speciesName, ByteString.EMPTY);
    }

    public GrootBottomBarInfoV2(Long speciesId, String description, String schema, String speciesName, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.speciesId = speciesId;
        this.description = description;
        this.schema = schema;
        this.speciesName = speciesName;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // Copies the camel-case message fields into the Builder's snake-case fields, together with
        // the unknown fields, so rebuilding keeps all data.
        builder.species_id = speciesId;
        builder.description = description;
        builder.schema = schema;
        builder.species_name = speciesName;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GrootBottomBarInfoV2)) return false;
        GrootBottomBarInfoV2 o = (GrootBottomBarInfoV2) other;
        // Calls equals on each field directly, so both messages are expected to have all four
        // required fields set, as build ensures.
        return unknownFields().equals(o.unknownFields())
                && speciesId.equals(o.speciesId)
                && description.equals(o.description)
                && schema.equals(o.schema)
                && speciesName.equals(o.speciesName);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Adds each field's hash with no null check, under the same precondition as equals;
            // the total is cached in the inherited hashCode field, with 0 meaning not yet
            // computed.
            result = result * 37 + speciesId.hashCode();
            result = result * 37 + description.hashCode();
            result = result * 37 + schema.hashCode();
            result = result * 37 + speciesName.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Appends every field unconditionally. For example, species_id 7 with strings "a", "b" and
        // "c" gives "GrootBottomBarInfoV2{species_id=7, description=a, schema=b, species_name=c}".
        builder.append(", species_id=").append(speciesId);
        builder.append(", description=").append(description);
        builder.append(", schema=").append(schema);
        builder.append(", species_name=").append(speciesName);
        return builder.replace(0, 2, "GrootBottomBarInfoV2{").append('}').toString();
    }

    private static final class ProtoAdapter_GrootBottomBarInfoV2 extends ProtoAdapter<GrootBottomBarInfoV2> {
        @Override
        public GrootBottomBarInfoV2 redact(GrootBottomBarInfoV2 value) {
            // Returns the same instance, because no field is marked as redacted.
            return value;
        }

        public ProtoAdapter_GrootBottomBarInfoV2() {
            super(FieldEncoding.LENGTH_DELIMITED, GrootBottomBarInfoV2.class);
        }

        @Override
        public int encodedSize(GrootBottomBarInfoV2 value) {
            // Tag 2 has no term in this sum. For species_id 7 and three one-character strings, the
            // size is 2 + 3 × 3 = 11 bytes plus the unknown-field bytes.
            return INT64.encodedSizeWithTag(1, value.speciesId)
                    + STRING.encodedSizeWithTag(3, value.description)
                    + STRING.encodedSizeWithTag(4, value.schema)
                    + STRING.encodedSizeWithTag(5, value.speciesName)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GrootBottomBarInfoV2 value) throws IOException {
            INT64.encodeWithTag(writer, 1, value.speciesId);
            STRING.encodeWithTag(writer, 3, value.description);
            STRING.encodeWithTag(writer, 4, value.schema);
            STRING.encodeWithTag(writer, 5, value.speciesName);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GrootBottomBarInfoV2 decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Runs until nextTag returns -1; tag 2 and any other unlisted tag fall to the default
            // branch and are kept as unknown fields.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.species_id(INT64.decode(reader)); break;
                    case 3: builder.description(STRING.decode(reader)); break;
                    case 4: builder.schema(STRING.decode(reader)); break;
                    case 5: builder.species_name(STRING.decode(reader)); break;
                    default: {
                        // The raw adapter for the peeked wire encoding reads the value without
                        // knowing its type, so it can be re-emitted unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // The token closes this bounded read; the following build throws if any required tag
            // never appeared in the input.
            reader.endMessage(token);
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<GrootBottomBarInfoV2, Builder> {
        public Long species_id;

        public String description;

        public String schema;

        public String species_name;

        public Builder species_id(Long species_id) {
            this.species_id = species_id;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder schema(String schema) {
            this.schema = schema;
            return this;
        }

        public Builder species_name(String species_name) {
            this.species_name = species_name;
            return this;
        }

        @Override
        public GrootBottomBarInfoV2 build() {
            // Checks all four fields together, so the thrown exception can name every missing
            // field rather than only the first one.
            if (species_id == null
                    || description == null
                    || schema == null
                    || species_name == null) {
                throw Internal.missingRequiredFields(species_id, "species_id",
                        description, "description",
                        schema, "schema",
                        species_name, "species_name");
            }
            // Reached only when all four required fields are non-null, which is what equals,
            // hashCode and toString rely on.
            return new GrootBottomBarInfoV2(species_id, description, schema, species_name, super.buildUnknownFields());
        }
    }
}
