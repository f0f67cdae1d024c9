/*
 * Carries six optional values as a Wire protobuf message: an id, a flag for showing an entry
 * button, a schema URL, two follow labels and an end time, each also mapped by name for Gson.
 * Values enter through the Builder, filled either by hand or by the adapter's decode loop. They
 * leave through build, which wraps them together with any kept unknown tags. The Builder uses
 * snake-case field and setter names while the message uses camel case, and newBuilder copies
 * between the two. ADAPTER writes the fields in tag order 1 to 6, followed by the unknown bytes.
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

public final class FamiliarActivityStructV2 extends Message<FamiliarActivityStructV2, FamiliarActivityStructV2.Builder> {
    public static final ProtoAdapter<FamiliarActivityStructV2> ADAPTER = new ProtoAdapter_FamiliarActivityStructV2();

    private static final long serialVersionUID = 0L;

    /**
     * 活动ID
     */
    @SerializedName("activity_id")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String activityId;

    /**
     * Encoded as an INT64 varint, so a small positive value such as 100 takes one byte after its
     * key, while any negative value takes ten.
     */
    @SerializedName("end_time")
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long endTime;

    @SerializedName("follow_text")
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String followText;

    @SerializedName("followed_text")
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String followedText;

    @SerializedName("schema_url")
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String schemaUrl;

    /**
     * 是否展示相关活动的入口
     */
    @SerializedName("show_activity_btn")
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public Boolean showActivityBtn;

    /**
     * Leaves every field null with no unknown fields, so this value encodes to zero bytes.
     */
    public FamiliarActivityStructV2() {
        super(ADAPTER, ByteString.EMPTY);
    }

    public FamiliarActivityStructV2(String activityId, Boolean showActivityBtn, String schemaUrl, String followText, String followedText, Long endTime) {
        this(activityId, showActivityBtn, schemaUrl, followText, followedText, endTime, ByteString.EMPTY);
    }

    /**
     * Argument order follows the tags 1 to 6, not the field declaration order; build and the
     * six-argument constructor both end here.
     */
    public FamiliarActivityStructV2(String activityId, Boolean showActivityBtn, String schemaUrl, String followText, String followedText, Long endTime, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.activityId = activityId;
        this.showActivityBtn = showActivityBtn;
        this.schemaUrl = schemaUrl;
        this.followText = followText;
        this.followedText = followedText;
        this.endTime = endTime;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // Maps the camel-case message fields onto the Builder's snake-case fields; a new field has
        // to be added here and in build, or it is lost when a message is rebuilt.
        builder.activity_id = activityId;
        builder.show_activity_btn = showActivityBtn;
        builder.schema_url = schemaUrl;
        builder.follow_text = followText;
        builder.followed_text = followedText;
        builder.end_time = endTime;
        // Keeping the unknown fields lets a decoded message pass through a Builder and be
        // re-encoded without dropping unmapped tags.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof FamiliarActivityStructV2)) return false;
        FamiliarActivityStructV2 o = (FamiliarActivityStructV2) other;
        // Unknown fields are compared first, so equal known values with different retained tags
        // still make the messages unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(activityId, o.activityId)
                && Internal.equals(showActivityBtn, o.showActivityBtn)
                && Internal.equals(schemaUrl, o.schemaUrl)
                && Internal.equals(followText, o.followText)
                && Internal.equals(followedText, o.followedText)
                && Internal.equals(endTime, o.endTime);
    }

    @Override
    public int hashCode() {
        // Caches the hash in the inherited hashCode field, where 0 means not yet computed; a real
        // result of 0 is therefore recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (activityId != null ? activityId.hashCode() : 0);
            // Boolean.hashCode gives 1231 for true and 1237 for false, so the flag changes the
            // hash even when every string is null.
            result = result * 37 + (showActivityBtn != null ? showActivityBtn.hashCode() : 0);
            result = result * 37 + (schemaUrl != null ? schemaUrl.hashCode() : 0);
            result = result * 37 + (followText != null ? followText.hashCode() : 0);
            result = result * 37 + (followedText != null ? followedText.hashCode() : 0);
            result = result * 37 + (endTime != null ? endTime.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Labels use the snake-case wire names, not the Java names. For example,
        // showActivityBtn=true alone gives "FamiliarActivityStructV2{show_activity_btn=true}". The
        // first ", " is replaced by the class prefix.
        if (activityId != null) builder.append(", activity_id=").append(activityId);
        if (showActivityBtn != null) builder.append(", show_activity_btn=").append(showActivityBtn);
        if (schemaUrl != null) builder.append(", schema_url=").append(schemaUrl);
        if (followText != null) builder.append(", follow_text=").append(followText);
        if (followedText != null) builder.append(", followed_text=").append(followedText);
        if (endTime != null) builder.append(", end_time=").append(endTime);
        return builder.replace(0, 2, "FamiliarActivityStructV2{").append('}').toString();
    }

    private static final class ProtoAdapter_FamiliarActivityStructV2 extends ProtoAdapter<FamiliarActivityStructV2> {
        @Override
        public FamiliarActivityStructV2 redact(FamiliarActivityStructV2 value) {
            // Returns the same instance, because no field is marked as redacted.
            return value;
        }

        public ProtoAdapter_FamiliarActivityStructV2() {
            super(FieldEncoding.LENGTH_DELIMITED, FamiliarActivityStructV2.class);
        }

        @Override
        public int encodedSize(FamiliarActivityStructV2 value) {
            // Null fields add nothing. For activityId "abc" and showActivityBtn true, the string
            // costs 5 bytes (key, one length byte, three content bytes) and the bool costs 2
            // bytes. That gives 7 bytes before the unknown fields.
            return STRING.encodedSizeWithTag(1, value.activityId)
                    + BOOL.encodedSizeWithTag(2, value.showActivityBtn)
                    + STRING.encodedSizeWithTag(3, value.schemaUrl)
                    + STRING.encodedSizeWithTag(4, value.followText)
                    + STRING.encodedSizeWithTag(5, value.followedText)
                    + INT64.encodedSizeWithTag(6, value.endTime)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, FamiliarActivityStructV2 value) throws IOException {
            // Writes the fields in ascending tag order, and encodeWithTag skips null values, so
            // unset fields produce no bytes.
            STRING.encodeWithTag(writer, 1, value.activityId);
            BOOL.encodeWithTag(writer, 2, value.showActivityBtn);
            STRING.encodeWithTag(writer, 3, value.schemaUrl);
            STRING.encodeWithTag(writer, 4, value.followText);
            STRING.encodeWithTag(writer, 5, value.followedText);
            INT64.encodeWithTag(writer, 6, value.endTime);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public FamiliarActivityStructV2 decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Runs until nextTag returns -1 at the end of this message; a repeated tag keeps the
            // last value read.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.activity_id(STRING.decode(reader)); break;
                    case 2: builder.show_activity_btn(BOOL.decode(reader)); break;
                    case 3: builder.schema_url(STRING.decode(reader)); break;
                    case 4: builder.follow_text(STRING.decode(reader)); break;
                    case 5: builder.followed_text(STRING.decode(reader)); break;
                    case 6: builder.end_time(INT64.decode(reader)); break;
                    default: {
                        // An unmapped tag is decoded with the raw adapter for its wire encoding
                        // and recorded on the builder, so build carries it into unknownFields.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Closes the read opened by beginMessage using its token, then builds the message from
            // whatever tags arrived.
            reader.endMessage(token);
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<FamiliarActivityStructV2, Builder> {
        public String activity_id;

        public Boolean show_activity_btn;

        public String schema_url;

        public String follow_text;

        public String followed_text;

        public Long end_time;

        /**
         * Each setter returns the same Builder so calls can chain; decode calls one setter per
         * recognised tag.
         */
        public Builder activity_id(String activity_id) {
            this.activity_id = activity_id;
            return this;
        }

        public Builder show_activity_btn(Boolean show_activity_btn) {
            this.show_activity_btn = show_activity_btn;
            return this;
        }

        public Builder schema_url(String schema_url) {
            this.schema_url = schema_url;
            return this;
        }

        public Builder follow_text(String follow_text) {
            this.follow_text = follow_text;
            return this;
        }

        public Builder followed_text(String followed_text) {
            this.followed_text = followed_text;
            return this;
        }

        public Builder end_time(Long end_time) {
            this.end_time = end_time;
            return this;
        }

        @Override
        public FamiliarActivityStructV2 build() {
            // No field is required, so build always succeeds; buildUnknownFields packs the tags
            // that decode stored through addUnknownField.
            return new FamiliarActivityStructV2(activity_id, show_activity_btn, schema_url, follow_text, followed_text, end_time, super.buildUnknownFields());
        }
    }
}
