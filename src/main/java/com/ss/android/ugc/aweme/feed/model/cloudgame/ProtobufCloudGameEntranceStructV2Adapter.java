/*
 * Converts a cloud game entrance record to and from the protobuf wire format with the Wire
 * library: five optional fields under tags 1 to 5, four strings and one int32. encode and
 * encodedSize read the record through the same five accessors, so the size they report matches
 * what is written. decode streams tags from a ProtoReader into a Builder and only builds the
 * record once the reader reports the end of the message.
 */
package com.ss.android.ugc.aweme.feed.model.cloudgame;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

public final class ProtobufCloudGameEntranceStructV2Adapter extends ProtoAdapter<CloudGameEntrance> {
    @Override
    public CloudGameEntrance redact(CloudGameEntrance value) {
        return value;
    }

    /**
     * LENGTH_DELIMITED means that when this record is nested inside another message it is written
     * as a tag, a byte length and then its bytes.
     */
    public ProtobufCloudGameEntranceStructV2Adapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CloudGameEntrance.class);
    }

    /**
     * Plain field reads shared by encode and encodedSize, so both methods see the same values.
     */
    public String button_color(CloudGameEntrance cloudGameEntranceStructV2) {
        return cloudGameEntranceStructV2.buttonColor;
    }

    public String button_title(CloudGameEntrance cloudGameEntranceStructV2) {
        return cloudGameEntranceStructV2.buttonTitle;
    }

    public Integer show_sticker_time(CloudGameEntrance cloudGameEntranceStructV2) {
        return cloudGameEntranceStructV2.showStickerTime;
    }

    public String sticker_info_url(CloudGameEntrance cloudGameEntranceStructV2) {
        return cloudGameEntranceStructV2.stickerInfoUrl;
    }

    public String sticker_title(CloudGameEntrance cloudGameEntranceStructV2) {
        return cloudGameEntranceStructV2.stickerTitle;
    }

    /**
     * Must add up exactly the fields that encode writes, or an enclosing message gets a wrong
     * length prefix. A null field adds 0. For example, buttonTitle "Play" costs 1 tag byte, 1
     * length byte and 4 content bytes, which is 6.
     */
    @Override
    public int encodedSize(CloudGameEntrance cloudGameEntranceStructV2) {
        return ProtoAdapter.STRING.encodedSizeWithTag(1, button_color(cloudGameEntranceStructV2)) + ProtoAdapter.STRING.encodedSizeWithTag(2, button_title(cloudGameEntranceStructV2)) + ProtoAdapter.STRING.encodedSizeWithTag(3, sticker_info_url(cloudGameEntranceStructV2)) + ProtoAdapter.STRING.encodedSizeWithTag(4, sticker_title(cloudGameEntranceStructV2)) + ProtoAdapter.INT32.encodedSizeWithTag(5, show_sticker_time(cloudGameEntranceStructV2));
    }

    @Override
    public CloudGameEntrance decode(ProtoReader protoReader) throws IOException {
        Builder builder = new Builder();
        // The returned token marks where this message started and must be passed back to
        // endMessage once tag -1 is seen.
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                protoReader.endMessage(beginMessage);
                return builder.build();
            } else if (nextTag == 1) {
                builder.setButtonColor(ProtoAdapter.STRING.decode(protoReader));
            } else if (nextTag == 2) {
                builder.setButtonTitle(ProtoAdapter.STRING.decode(protoReader));
            } else if (nextTag == 3) {
                builder.setStickerInfoUrl(ProtoAdapter.STRING.decode(protoReader));
            } else if (nextTag == 4) {
                builder.setStickerTitle(ProtoAdapter.STRING.decode(protoReader));
            } else if (nextTag != 5) {
                protoReader.skip();
            } else {
                builder.setShowStickerTime(ProtoAdapter.INT32.decode(protoReader));
            }
        }
    }

    @Override
    public void encode(ProtoWriter protoWriter, CloudGameEntrance cloudGameEntranceStructV2) throws IOException {
        // Fields are written in ascending tag order, and a null field writes no bytes at all.
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, button_color(cloudGameEntranceStructV2));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, button_title(cloudGameEntranceStructV2));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, sticker_info_url(cloudGameEntranceStructV2));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, sticker_title(cloudGameEntranceStructV2));
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 5, show_sticker_time(cloudGameEntranceStructV2));
    }

    public static final class Builder {
        public String buttonColor;
        public String buttonTitle;
        public Integer showStickerTime;
        public String stickerInfoUrl;
        public String stickerTitle;

        /**
         * Only non-null values are copied, so a field missing from the input keeps whatever value
         * the new CloudGameEntrance already holds.
         */
        public CloudGameEntrance build() {
            CloudGameEntrance cloudGameEntranceStructV2 = new CloudGameEntrance();
            String buttonColor = this.buttonColor;
            if (buttonColor != null) {
                cloudGameEntranceStructV2.buttonColor = buttonColor;
            }
            String buttonTitle = this.buttonTitle;
            if (buttonTitle != null) {
                cloudGameEntranceStructV2.buttonTitle = buttonTitle;
            }
            String stickerInfoUrl = this.stickerInfoUrl;
            if (stickerInfoUrl != null) {
                cloudGameEntranceStructV2.stickerInfoUrl = stickerInfoUrl;
            }
            String stickerTitle = this.stickerTitle;
            if (stickerTitle != null) {
                cloudGameEntranceStructV2.stickerTitle = stickerTitle;
            }
            Integer showStickerTime = this.showStickerTime;
            if (showStickerTime != null) {
                cloudGameEntranceStructV2.showStickerTime = showStickerTime;
            }
            return cloudGameEntranceStructV2;
        }

        /**
         * Each setter returns the builder so calls can be chained.
         */
        public Builder setShowStickerTime(Integer showStickerTime) {
            this.showStickerTime = showStickerTime;
            return this;
        }

        public Builder setButtonTitle(String buttonTitle) {
            this.buttonTitle = buttonTitle;
            return this;
        }

        public Builder setStickerInfoUrl(String stickerInfoUrl) {
            this.stickerInfoUrl = stickerInfoUrl;
            return this;
        }

        public Builder setStickerTitle(String stickerTitle) {
            this.stickerTitle = stickerTitle;
            return this;
        }

        public Builder setButtonColor(String buttonColor) {
            this.buttonColor = buttonColor;
            return this;
        }
    }
}
