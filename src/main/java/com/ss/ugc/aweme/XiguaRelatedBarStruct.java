/*
 * Describes a bar entry with an id, a nested UrlModel icon, a title and an open URL, usable both
 * as Gson JSON and as a Wire protobuf message. The constructors, newBuilder and the Builder all
 * produce the same four fields plus unknown bytes, and ADAPTER writes tags 1 to 4, handing tag 2
 * to UrlModel.ADAPTER so the icon is embedded as a nested message. Unrecognised tags met during
 * decode are kept as unknown bytes and written back on encode.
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

public final class XiguaRelatedBarStruct extends Message<XiguaRelatedBarStruct, XiguaRelatedBarStruct.Builder> {
    /**
     * Static adapter handed to every constructor through super; static initialisation creates it
     * before any instance exists.
     */
    public static final ProtoAdapter<XiguaRelatedBarStruct> ADAPTER = new ProtoAdapter_XiguaRelatedBarStruct();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @SerializedName("id")
    public String id;

    @WireField(
            tag = 2,
            adapter = "com.ss.android.ugc.aweme.base.model.UrlModel#ADAPTER"
    )
    @SerializedName("icon")
    public UrlModel icon;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @SerializedName("title")
    public String title;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @SerializedName("open_url")
    public String openUrl;

    /**
     * Carries no unknown fields; the icon reference is stored as given, not copied.
     */
    public XiguaRelatedBarStruct(final String id, final UrlModel icon, final String title, final String openUrl) {
        this(id, icon, title, openUrl, ByteString.EMPTY);
    }

    public XiguaRelatedBarStruct(final String id, final UrlModel icon, final String title, final String openUrl,
                                 final ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.openUrl = openUrl;
    }

    /**
     * All fields start null, which encode, equals and hashCode all accept.
     */
    public XiguaRelatedBarStruct() {
        super(ADAPTER, ByteString.EMPTY);
    }

    @Override
    public Builder newBuilder() {
        // Fields, including the icon reference, are copied as they are along with the unknown
        // bytes, so an unchanged build returns an equal message.
        Builder builder = new Builder();
        builder.id = id;
        builder.icon = icon;
        builder.title = title;
        builder.open_url = openUrl;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof XiguaRelatedBarStruct)) {
            return false;
        }
        XiguaRelatedBarStruct that = (XiguaRelatedBarStruct) other;
        // Icon equality rests on UrlModel's own equals, and the unknown bytes must also match.
        return unknownFields().equals(that.unknownFields()) &&
                Internal.equals(id, that.id) &&
                Internal.equals(icon, that.icon) &&
                Internal.equals(title, that.title) &&
                Internal.equals(openUrl, that.openUrl);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field with 0 as not computed, so reassigning a public
        // field afterwards leaves the old hash in place.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (id != null ? id.hashCode() : 0);
            // The icon contributes its own hashCode, or 0 when absent, before the running total is
            // multiplied by 37 again.
            result = result * 37 + (icon != null ? icon.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (openUrl != null ? openUrl.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Builds ", id=..., icon=..." for the fields that are present, then overwrites the leading
        // comma and space with the prefix; id "5" and title "t" give "XiguaRelatedBarStruct{id=5,
        // title=t}". The icon is printed through its own toString.
        StringBuilder builder = new StringBuilder();
        if (id != null) {
            builder.append(", id=");
            builder.append(id);
        }
        if (icon != null) {
            builder.append(", icon=");
            builder.append(icon);
        }
        if (title != null) {
            builder.append(", title=");
            builder.append(title);
        }
        if (openUrl != null) {
            builder.append(", open_url=");
            builder.append(openUrl);
        }
        return builder.replace(0, 2, "XiguaRelatedBarStruct{").append('}').toString();
    }

    /**
     * Lets decode collect fields in whatever order they arrive and lets newBuilder make copies;
     * setters return this and accept null.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<XiguaRelatedBarStruct, Builder> {
        public String id;

        public UrlModel icon;

        public String title;

        public String open_url;

        public Builder() {
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder icon(UrlModel icon) {
            this.icon = icon;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder open_url(String openUrl) {
            this.open_url = openUrl;
            return this;
        }

        @Override
        public XiguaRelatedBarStruct build() {
            // Passes the collected unknown bytes into the new message so that encode emits them
            // again.
            return new XiguaRelatedBarStruct(id, icon, title, open_url, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_XiguaRelatedBarStruct extends ProtoAdapter<XiguaRelatedBarStruct> {
        @Override
        public XiguaRelatedBarStruct redact(XiguaRelatedBarStruct value) {
            // Returns the input itself, so no field, the nested icon included, is redacted.
            return value;
        }

        public ProtoAdapter_XiguaRelatedBarStruct() {
            super(FieldEncoding.LENGTH_DELIMITED, XiguaRelatedBarStruct.class);
        }

        @Override
        public int encodedSize(XiguaRelatedBarStruct value) {
            // The icon's size for tag 2 comes from UrlModel.ADAPTER and is 0 when the icon is
            // null, like the string fields.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) +
                    UrlModel.ADAPTER.encodedSizeWithTag(2, value.icon) +
                    ProtoAdapter.STRING.encodedSizeWithTag(3, value.title) +
                    ProtoAdapter.STRING.encodedSizeWithTag(4, value.openUrl) +
                    value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, XiguaRelatedBarStruct value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            // The icon is written under tag 2 by its own adapter, between the id and title
            // strings; these tags must stay in step with encodedSize and decode.
            UrlModel.ADAPTER.encodeWithTag(writer, 2, value.icon);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.openUrl);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public XiguaRelatedBarStruct decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 once the bytes opened by beginMessage are used up, which ends the
            // loop before endMessage checks the token.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        // UrlModel.ADAPTER reads the embedded icon message before the loop
                        // continues with the next tag.
                        builder.icon(UrlModel.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.title(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.open_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    default: {
                        // Tags outside 1 to 4 are decoded raw by wire type and stored, so they are
                        // kept across a decode and re-encode.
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
