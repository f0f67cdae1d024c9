/*
 * Converts IconButton to and from protobuf with the Wire runtime: text is field 1, a UrlModel icon
 * is field 2 and an action string is field 3. encodedSize and encode read through the same
 * accessors and must agree on tags and adapters. decode fills the Builder, and build copies its
 * non-null values into a new IconButton.
 */
package com.ss.android.ugc.aweme.discover.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.IOException;

public final class ProtobufIconButtonStructV2Adapter extends ProtoAdapter<IconButton> {
    @Override
    public IconButton redact(IconButton value) {
        // Returns the same instance; nothing is redacted.
        return value;
    }


    public ProtobufIconButtonStructV2Adapter() {
        super(FieldEncoding.LENGTH_DELIMITED, IconButton.class);
    }

    public String action(IconButton iconButton) {
        return iconButton.action;
    }

    public UrlModel icon(IconButton iconButton) {
        return iconButton.icon;
    }

    public String text(IconButton iconButton) {
        return iconButton.text;
    }

    @Override
    public int encodedSize(IconButton iconButton) {
        // Null fields add zero. With text "ok" and action "go" set, each string costs 1 + 1 + 2,
        // so the total is 8.
        return (ProtoAdapter.STRING.encodedSizeWithTag(1, text(iconButton)) +
                UrlModel.ADAPTER.encodedSizeWithTag(2, icon(iconButton))) +
                ProtoAdapter.STRING.encodedSizeWithTag(3, action(iconButton));
    }

    @Override
    public IconButton decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                // -1 from nextTag ends the loop at the message boundary.
                break;
            } else if (nextTag != 1) {
                if (nextTag != 2) {
                    if (nextTag != 3) {
                        // Tags other than 1 to 3 are skipped and lost on re-encode.
                        reader.skip();
                    } else {
                        builder.setAction(ProtoAdapter.STRING.decode(reader));
                    }
                } else {
                    // The icon is a nested message read by UrlModel.ADAPTER; a second tag 2
                    // replaces it.
                    builder.setIcon(UrlModel.ADAPTER.decode(reader));
                }
            } else {
                builder.setText(ProtoAdapter.STRING.decode(reader));
            }
        }
        // endMessage restores the outer limit and checks that the message ended where its length
        // prefix said.
        reader.endMessage(token);
        return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, IconButton iconButton) throws IOException {
        // Fields go out in tag order 1, 2, 3 even though the builder declares action first. Wire
        // omits null values.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, text(iconButton));
        UrlModel.ADAPTER.encodeWithTag(writer, 2, icon(iconButton));
        ProtoAdapter.STRING.encodeWithTag(writer, 3, action(iconButton));
    }

    public static final class Builder {
        public String action;
        public UrlModel icon;
        public String text;

        public Builder setIcon(UrlModel value) {
            this.icon = value;
            return this;
        }

        public Builder setAction(String value) {
            this.action = value;
            return this;
        }

        public Builder setText(String value) {
            this.text = value;
            return this;
        }

        /**
         * Absent tags leave the IconButton constructor's defaults, since only non-null values are
         * copied.
         */
        public IconButton build() {
            IconButton protobufIconButtonStruct = new IconButton();
            String text = this.text;
            if (text != null) {
                protobufIconButtonStruct.text = text;
            }
            UrlModel icon = this.icon;
            if (icon != null) {
                protobufIconButtonStruct.icon = icon;
            }
            String action = this.action;
            if (action != null) {
                protobufIconButtonStruct.action = action;
            }
            return protobufIconButtonStruct;
        }
    }
}
