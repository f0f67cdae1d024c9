/*
 * Holds a nine-field protobuf message whose id, title and open_url (tags 1, 3 and 4) are required
 * strings, with an optional nested UrlModel icon at tag 2 and five optional strings at tags 5 to
 * 9; Gson maps the same fields through their snake_case names. The nested ProtoAdapter encodes and
 * decodes by tag, and every decode ends in Builder.build(), which throws if a required field never
 * arrived. Because build() is the gate for the required fields, equals, hashCode and toString read
 * those three without null checks, while they treat the optional ones as possibly null. Unknown
 * tags are kept and written back on re-encode.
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
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.IOException;

/**
 * Instances made through build() always have id, title and openUrl non-null; the other six fields
 * may be null.
 */
public final class ReadingBarStructV2 extends Message<ReadingBarStructV2, ReadingBarStructV2.Builder> {
    /**
     * Shared codec for every encode and decode of this type, also handed to the superclass so the
     * message can serialize itself.
     */
    public static final ProtoAdapter<ReadingBarStructV2> ADAPTER = new ProtoAdapter_ReadingBarStructV2();
    private static final long serialVersionUID = 0;
    /**
     * Required field 1: WireField.Label.REQUIRED marks it for Wire, and Builder.build() enforces
     * it.
     */
    @SerializedName("id")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public String id;
    /**
     * Optional nested message, sized, written and read by UrlModel.ADAPTER at tag 2.
     */
    @SerializedName("icon")
    @WireField(
            adapter = "com.ss.android.ugc.aweme.base.model.UrlModel#ADAPTER",
            tag = 2
    )
    public UrlModel icon;
    @SerializedName("title")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 3
    )
    public String title;
    /**
     * Required field 4, checked in build() together with id and title.
     */
    @SerializedName("open_url")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 4
    )
    public String openUrl;
    @SerializedName("web_url")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public String webUrl;
    @SerializedName("extra")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 6
    )
    public String extra;
    @SerializedName("open_app_schema")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 7
    )
    public String openAppSchema;
    @SerializedName("ab_param")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 8
    )
    public String abParam;
    /**
     * The Java field named tag holds protobuf field 9; it is a plain string, not a tag number.
     */
    @SerializedName("tag")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 9
    )
    public String tag;

    /**
     * Sets no field, so id, title and openUrl must be assigned before equals, hashCode or toString
     * is called, because those methods dereference them.
     */
    public ReadingBarStructV2() {
        super(ADAPTER, ByteString.EMPTY);
    }

    public ReadingBarStructV2(String id, UrlModel icon, String title, String openUrl, String webUrl, String extra, String openAppSchema, String abParam, String tag) {
        this(id, icon, title, openUrl, webUrl, extra, openAppSchema, abParam, tag, ByteString.EMPTY);
    }

    /**
     * Main constructor: stores values as given with no null checks of its own; the required-field
     * check lives only in Builder.build().
     */
    public ReadingBarStructV2(String id, UrlModel icon, String title, String openUrl, String webUrl, String extra, String openAppSchema, String abParam, String tag, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.openUrl = openUrl;
        this.webUrl = webUrl;
        this.extra = extra;
        this.openAppSchema = openAppSchema;
        this.abParam = abParam;
        this.tag = tag;
    }

    @Override
    public ReadingBarStructV2.Builder newBuilder() {
        // Copies all nine fields and the unknown fields into a fresh Builder, so build() on it
        // succeeds whenever this message has its required fields.
        ReadingBarStructV2.Builder builder = new ReadingBarStructV2.Builder();
        builder.id = this.id;
        builder.icon = this.icon;
        builder.title = this.title;
        builder.open_url = this.openUrl;
        builder.web_url = this.webUrl;
        builder.extra = this.extra;
        builder.open_app_schema = this.openAppSchema;
        builder.ab_param = this.abParam;
        builder.tag = this.tag;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ReadingBarStructV2)) {
            return false;
        } else {
            ReadingBarStructV2 that = (ReadingBarStructV2) other;
            // The three required strings are compared with String.equals directly and the optional
            // ones with the null-tolerant Internal.equals; any difference, including in unknown
            // fields, gives false.
            return !this.unknownFields().equals(that.unknownFields()) || !this.id.equals(that.id) || !Internal.equals(this.icon, that.icon) || !this.title.equals(that.title) ||
                    !this.openUrl.equals(that.openUrl) || !Internal.equals(this.webUrl, that.webUrl) || !Internal.equals(this.extra, that.extra) ||
                    !Internal.equals(this.openAppSchema, that.openAppSchema) || !Internal.equals(this.abParam, that.abParam) || !Internal.equals(this.tag, that.tag) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, where 0 means not yet computed, so
        // a zero hash is recomputed on each call, and later changes to the public fields are not
        // reflected.
        int result = this.hashCode;
        if (result == 0) {
            // Required fields are folded in without a null branch; with unknown-field hash u and
            // id hash i, the value after this line is (u*37 + i)*37, ready for icon.
            result = (this.unknownFields().hashCode() * 37 + this.id.hashCode()) * 37;
            UrlModel icon = this.icon;
            int fieldHash;
            if (icon != null) {
                fieldHash = icon.hashCode();
            } else {
                fieldHash = 0;
            }

            // Adds icon, then title and open_url in one expression: from running value r it
            // computes (((r + iconHash)*37 + titleHash)*37 + openUrlHash)*37 before web_url is
            // added.
            result = (((result + fieldHash) * 37 + this.title.hashCode()) * 37 + this.openUrl.hashCode()) * 37;
            String webUrl = this.webUrl;
            if (webUrl != null) {
                fieldHash = webUrl.hashCode();
            } else {
                fieldHash = 0;
            }

            result = (result + fieldHash) * 37;
            String extra = this.extra;
            if (extra != null) {
                fieldHash = extra.hashCode();
            } else {
                fieldHash = 0;
            }

            result = (result + fieldHash) * 37;
            String openAppSchema = this.openAppSchema;
            if (openAppSchema != null) {
                fieldHash = openAppSchema.hashCode();
            } else {
                fieldHash = 0;
            }

            result = (result + fieldHash) * 37;
            String abParam = this.abParam;
            if (abParam != null) {
                fieldHash = abParam.hashCode();
            } else {
                fieldHash = 0;
            }

            result = (result + fieldHash) * 37;
            String tag = this.tag;
            if (tag != null) {
                fieldHash = tag.hashCode();
            } else {
                fieldHash = 0;
            }
            // The last field is added without a final multiply, and int overflow wraps silently
            // throughout.
            result = result + fieldHash;
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        // id is always appended first, so the replace(0, 2, ...) below always removes its leading
        // ", ": with id "a", title "t", open_url "u" and nothing else set, the output is
        // "ReadingBarStructV2{id=a, title=t, open_url=u}".
        StringBuilder builder = new StringBuilder();
        builder.append(", id=");
        builder.append(this.id);
        if (this.icon != null) {
            builder.append(", icon=");
            builder.append(this.icon);
        }

        builder.append(", title=");
        builder.append(this.title);
        builder.append(", open_url=");
        builder.append(this.openUrl);
        if (this.webUrl != null) {
            builder.append(", web_url=");
            builder.append(this.webUrl);
        }

        if (this.extra != null) {
            builder.append(", extra=");
            builder.append(this.extra);
        }

        if (this.openAppSchema != null) {
            builder.append(", open_app_schema=");
            builder.append(this.openAppSchema);
        }

        if (this.abParam != null) {
            builder.append(", ab_param=");
            builder.append(this.abParam);
        }

        if (this.tag != null) {
            builder.append(", tag=");
            builder.append(this.tag);
        }

        StringBuilder result = builder.replace(0, 2, "ReadingBarStructV2{");
        result.append('}');
        return result.toString();
    }

    /**
     * Wire codec for this message; LENGTH_DELIMITED means it is length-prefixed when nested inside
     * another message.
     */
    private static final class ProtoAdapter_ReadingBarStructV2 extends ProtoAdapter<ReadingBarStructV2> {
        @Override
        public ReadingBarStructV2 redact(ReadingBarStructV2 value) {
            // Returns the same instance unchanged; no field is stripped.
            return value;
        }

        public ProtoAdapter_ReadingBarStructV2() {
            super(FieldEncoding.LENGTH_DELIMITED, ReadingBarStructV2.class);
        }

        @Override
        public int encodedSize(ReadingBarStructV2 value) {
            // Must equal the bytes encode() writes: each encodedSizeWithTag gives 0 for null,
            // matching encodeWithTag, and the unknown-field byte count is added at the end; the
            // different grouping of the sum does not change the total.
            int idSize = ProtoAdapter.STRING.encodedSizeWithTag(1, value.id);
            int iconSize = UrlModel.ADAPTER.encodedSizeWithTag(2, value.icon);
            int titleSize = ProtoAdapter.STRING.encodedSizeWithTag(3, value.title);
            int openUrlSize = ProtoAdapter.STRING.encodedSizeWithTag(4, value.openUrl);
            int webUrlSize = ProtoAdapter.STRING.encodedSizeWithTag(5, value.webUrl);
            int extraSize = ProtoAdapter.STRING.encodedSizeWithTag(6, value.extra);
            int openAppSchemaSize = ProtoAdapter.STRING.encodedSizeWithTag(7, value.openAppSchema);
            int abParamSize = ProtoAdapter.STRING.encodedSizeWithTag(8, value.abParam);
            return openAppSchemaSize + extraSize + (webUrlSize + openUrlSize + titleSize + iconSize + idSize + abParamSize) + ProtoAdapter.STRING.encodedSizeWithTag(9, value.tag) + value.unknownFields().size();
        }

        @Override
        public ReadingBarStructV2 decode(ProtoReader reader) throws IOException {
            ReadingBarStructV2.Builder builder = new ReadingBarStructV2.Builder();
            // The token from beginMessage() must be passed to endMessage(); a message lacking tag
            // 1, 3 or 4 still runs to the end and then fails in build().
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
                        builder.id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.icon(UrlModel.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.title(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.open_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.web_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.extra(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.open_app_schema(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.ab_param(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        builder.tag(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Tags other than 1 to 9 are read with the raw adapter for their wire
                        // encoding and kept as unknown fields, so re-encoding preserves them.
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, encoding, encoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        @Override
        public void encode(ProtoWriter writer, ReadingBarStructV2 value) throws IOException {
            // Writes tags 1 to 9 in order, skipping nulls, followed by the preserved unknown-field
            // bytes.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            UrlModel.ADAPTER.encodeWithTag(writer, 2, value.icon);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.openUrl);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.webUrl);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.extra);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.openAppSchema);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.abParam);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.tag);
            writer.writeBytes(value.unknownFields());
        }
    }

    /**
     * Mutable collector whose public fields use the snake_case names; setters return this for
     * chaining, and values are only checked when build() runs.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<ReadingBarStructV2, ReadingBarStructV2.Builder> {
        public String ab_param;
        public String extra;
        public UrlModel icon;
        public String id;
        public String open_app_schema;
        public String open_url;
        public String tag;
        public String title;
        public String web_url;

        public ReadingBarStructV2.Builder ab_param(String ab_param) {
            this.ab_param = ab_param;
            return this;
        }

        @Override
        public ReadingBarStructV2 build() {
            String id = this.id;
            // Checks all three required values at once; Internal.missingRequiredFields receives
            // value and name pairs so the thrown exception can name the ones that are null.
            if (id == null || this.title == null || this.open_url == null) {
                throw Internal.missingRequiredFields(new Object[]{this.id, "id", this.title, "title", this.open_url, "open_url"});
            } else {
                // id comes from the local copy taken before the check; the other values go in
                // constructor order with the collected unknown fields.
                return new ReadingBarStructV2(id, this.icon, this.title, this.open_url, this.web_url, this.extra, this.open_app_schema, this.ab_param, this.tag, this.buildUnknownFields());
            }
        }

        public ReadingBarStructV2.Builder extra(String extra) {
            this.extra = extra;
            return this;
        }

        public ReadingBarStructV2.Builder icon(UrlModel icon) {
            this.icon = icon;
            return this;
        }

        public ReadingBarStructV2.Builder id(String id) {
            this.id = id;
            return this;
        }

        public ReadingBarStructV2.Builder open_app_schema(String open_app_schema) {
            this.open_app_schema = open_app_schema;
            return this;
        }

        public ReadingBarStructV2.Builder open_url(String open_url) {
            this.open_url = open_url;
            return this;
        }

        public ReadingBarStructV2.Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public ReadingBarStructV2.Builder title(String title) {
            this.title = title;
            return this;
        }

        public ReadingBarStructV2.Builder web_url(String web_url) {
            this.web_url = web_url;
            return this;
        }
    }
}
