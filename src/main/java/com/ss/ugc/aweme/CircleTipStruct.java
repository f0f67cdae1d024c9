/*
 * Wire protobuf message with two optional string fields (tags 1 and 2) and one optional int32
 * field (tag 3), whose fields also carry Gson names. Instances come from the constructors or from
 * Builder, and newBuilder copies a message back into a Builder. The nested adapter writes the
 * fields in tag order and then appends any unknown fields. Its decode fills a Builder, keeps
 * unrecognised tags as unknown fields and then builds. hashCode caches its result in the inherited
 * hashCode field.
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

public final class CircleTipStruct extends Message<CircleTipStruct, CircleTipStruct.Builder> {
    /**
     * Single shared adapter that every constructor hands to Message, so all instances encode and
     * decode through it.
     */
    public static final ProtoAdapter<CircleTipStruct> ADAPTER = new ProtoAdapter_CircleTipStruct();
    private static final long serialVersionUID = 0;
    @SerializedName("id")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public String id;
    @SerializedName("title")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public String title;
    @SerializedName("user_role")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 3
    )
    public Integer userRole;

    /**
     * All three fields stay null and unknown fields are empty, so encoding this instance writes
     * only the unknown fields, which here are none.
     */
    public CircleTipStruct() {
        super(ADAPTER, ByteString.EMPTY);
    }

    public CircleTipStruct(String id, String title, Integer userRole) {
        this(id, title, userRole, ByteString.EMPTY);
    }

    /**
     * unknownFields holds bytes for tags this class does not define, and encode writes them out
     * again.
     */
    public CircleTipStruct(String id, String title, Integer userRole, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.title = title;
        this.userRole = userRole;
    }

    @Override
    public CircleTipStruct.Builder newBuilder() {
        // Copies every field and the unknown fields, so calling build() on the result gives a
        // message equal to this one.
        CircleTipStruct.Builder builder = new CircleTipStruct.Builder();
        builder.id = this.id;
        builder.title = this.title;
        builder.user_role = this.userRole;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public int hashCode() {
        int i = this.hashCode;
        // Zero means not yet computed, so a message whose real hash is 0 recomputes it on every
        // call.
        if (i == 0) {
            // Combines the parts with multiplier 37, counting null as 0; for unknown-field hash h,
            // both strings null and userRole 1, the result is ((h*37+0)*37+0)*37+1 = 50653h+1.
            i = (((this.unknownFields().hashCode() * 0x25 + (this.id == null ? 0 : this.id.hashCode())) * 0x25 + (this.title == null ? 0 : this.title.hashCode())) * 0x25 + (this.userRole == null ? 0 : this.userRole.hashCode()));
            this.hashCode = i;
        }
        return i;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.id != null) {
            builder.append(", id=");
            builder.append(this.id);
        }
        if (this.title != null) {
            builder.append(", title=");
            builder.append(this.title);
        }
        if (this.userRole != null) {
            builder.append(", user_role=");
            builder.append(this.userRole);
        }
        // Each part starts with ", ", so replacing the first two characters adds the prefix; title
        // "a" alone gives "CircleTipStruct{title=a}", and all-null fields give
        // "CircleTipStruct{}".
        builder.replace(0, 2, "CircleTipStruct{");
        builder.append('}');
        return builder.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CircleTipStruct)) {
            return false;
        }
        CircleTipStruct struct = (CircleTipStruct)o;
        // Equal only when the unknown fields and all three fields match; Internal.equals counts
        // two nulls as equal.
        return (!this.unknownFields().equals(struct.unknownFields()) || !Internal.equals(this.id, struct.id) || !Internal.equals(this.title, struct.title) || !Internal.equals(this.userRole, struct.userRole)) ? false : true;
    }

    private static final class ProtoAdapter_CircleTipStruct extends ProtoAdapter<CircleTipStruct> {
        @Override
        public CircleTipStruct redact(CircleTipStruct value) {
            // Returns the same instance; no field is removed.
            return value;
        }

        public ProtoAdapter_CircleTipStruct() {
            super(FieldEncoding.LENGTH_DELIMITED, CircleTipStruct.class);
        }

        @Override
        public int encodedSize(CircleTipStruct struct) {
            // Null fields add 0 bytes, so the size counts only the fields present plus the raw
            // unknown bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, struct.id) + ProtoAdapter.STRING.encodedSizeWithTag(2, struct.title) + ProtoAdapter.INT32.encodedSizeWithTag(3, struct.userRole) + struct.unknownFields().size();
        }

        @Override
        public CircleTipStruct decode(ProtoReader reader) throws IOException {
            CircleTipStruct.Builder builder = new CircleTipStruct.Builder();
            // The token from beginMessage must be passed to endMessage to close this nested
            // message.
            long beginMessage = reader.beginMessage();
            while(true) {
                int nextTag = reader.nextTag();
                // -1 means the reader has reached the end of this message.
                if(nextTag == -1) {
                    break;
                }
                switch(nextTag) {
                    case 1: {
                        // If a tag repeats, each decode overwrites the Builder value, so the last
                        // one wins.
                        builder.id(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 2: {
                        builder.title(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 3: {
                        builder.user_role(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    default: {
                        // Unknown tags are read with the raw adapter for their wire encoding and
                        // stored, so re-encoding keeps them.
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, encoding, encoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(beginMessage);
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, CircleTipStruct struct) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, struct.id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, struct.title);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, struct.userRole);
            // Unknown fields always come after the known tags, so their order can differ from the
            // input bytes.
            writer.writeBytes(struct.unknownFields());
        }

    }


    public static final class Builder extends com.squareup.wire.Message.Builder<CircleTipStruct, CircleTipStruct.Builder> {
        public String id;
        public String title;
        public Integer user_role;

        @Override  // com.squareup.wire.Message$Builder
        public CircleTipStruct build() {
            // buildUnknownFields gathers the unknown fields added during decode or by newBuilder.
            return new CircleTipStruct(this.id, this.title, this.user_role, super.buildUnknownFields());
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Like the other setters it returns this, so calls can be chained before build().
         */
        public Builder user_role(Integer userRole) {
            this.user_role = userRole;
            return this;
        }
    }

}
