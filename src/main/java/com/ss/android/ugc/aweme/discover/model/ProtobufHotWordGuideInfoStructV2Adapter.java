/*
 * Converts HotWordGuideInfo to and from protobuf with the Wire runtime, carrying a title in field
 * 1, content in field 2 and a nested UrlModel in field 3. The accessors feed encodedSize and
 * encode, which must list the same tags and adapters. decode gathers values into the Builder, and
 * build then copies them into a new HotWordGuideInfo.
 */
package com.ss.android.ugc.aweme.discover.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.IOException;

public final class ProtobufHotWordGuideInfoStructV2Adapter extends ProtoAdapter<HotWordGuideInfo> {
    @Override
    public HotWordGuideInfo redact(HotWordGuideInfo value) {
        return value;
    }


    public ProtobufHotWordGuideInfoStructV2Adapter() {
        // Length-delimited, so when nested, Wire prefixes it with the value of encodedSize.
        super(FieldEncoding.LENGTH_DELIMITED, HotWordGuideInfo.class);
    }

    public String content(HotWordGuideInfo hotWordGuideInfo) {
        return hotWordGuideInfo.content;
    }

    public String title(HotWordGuideInfo hotWordGuideInfo) {
        return hotWordGuideInfo.title;
    }

    public UrlModel url(HotWordGuideInfo hotWordGuideInfo) {
        return hotWordGuideInfo.url;
    }

    @Override
    public int encodedSize(HotWordGuideInfo hotWordGuideInfo) {
        // Null fields add zero. A title "hi" with nothing else set totals 1 tag byte + 1 length
        // byte + 2 bytes = 4.
        return ((ProtoAdapter.STRING.encodedSizeWithTag(1, title(hotWordGuideInfo)) +
                ProtoAdapter.STRING.encodedSizeWithTag(2, content(hotWordGuideInfo))) +
                UrlModel.ADAPTER.encodedSizeWithTag(3, url(hotWordGuideInfo)));
    }

    @Override
    public HotWordGuideInfo decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            // nextTag gives -1 once this message's bytes are used up.
            if (nextTag == -1) {
                break;
            } else if (nextTag != 1) {
                if (nextTag != 2) {
                    if (nextTag != 3) {
                        // Unknown tags are skipped and dropped.
                        reader.skip();
                    } else {
                        // A repeated tag 3 replaces the earlier url instead of merging into it.
                        builder.setUrl(UrlModel.ADAPTER.decode(reader));
                    }
                } else {
                    builder.setContent(ProtoAdapter.STRING.decode(reader));
                }
            } else {
                builder.setTitle(ProtoAdapter.STRING.decode(reader));
            }
        }
        // Passing back the token lets the reader restore the enclosing limit and confirm the
        // message ended at its declared length.
        reader.endMessage(token);
        return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, HotWordGuideInfo hotWordGuideInfo) throws IOException {
        // Wire omits null values; order and tags match encodedSize.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, title(hotWordGuideInfo));
        ProtoAdapter.STRING.encodeWithTag(writer, 2, content(hotWordGuideInfo));
        UrlModel.ADAPTER.encodeWithTag(writer, 3, url(hotWordGuideInfo));
    }

    public static final class Builder {
        public String content;
        public String title;
        public UrlModel url;

        public Builder setContent(String value) {
            this.content = value;
            return this;
        }

        public Builder setTitle(String value) {
            this.title = value;
            return this;
        }

        public Builder setUrl(UrlModel value) {
            this.url = value;
            return this;
        }

        /**
         * Only non-null builder values are copied, so absent tags keep the model's defaults.
         */
        public HotWordGuideInfo build() {
            HotWordGuideInfo protobufHotWordGuideInfoStruct = new HotWordGuideInfo();
            String title = this.title;
            if (title != null) {
                protobufHotWordGuideInfoStruct.title = title;
            }
            String content = this.content;
            if (content != null) {
                protobufHotWordGuideInfoStruct.content = content;
            }
            UrlModel url = this.url;
            if (url != null) {
                protobufHotWordGuideInfoStruct.url = url;
            }
            return protobufHotWordGuideInfoStruct;
        }
    }
}
