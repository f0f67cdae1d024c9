/*
 * Converts a cloud game record to and from the protobuf wire format. It has three string fields
 * (tags 1, 3 and 4) and a nested entrance record under tag 2, which is handled by
 * CloudGameEntrance.ADAPTER. decode fills a Builder tag by tag and builds the record at the end of
 * the message. encode and encodedSize cover the same four fields in the same tag order.
 */
package com.ss.android.ugc.aweme.feed.model.cloudgame;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

public final class ProtobufCloudGameStructV2Adapter extends ProtoAdapter<CloudGame> {
    @Override
    public CloudGame redact(CloudGame value) {
        return value;
    }

    /**
     * LENGTH_DELIMITED lets this record itself be nested with a byte length in front of it.
     */
    public ProtobufCloudGameStructV2Adapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CloudGame.class);
    }

    public String cloud_game_id(CloudGame cloudGameStructV2) {
        return cloudGameStructV2.cloudGameId;
    }

    public String download_url(CloudGame cloudGameStructV2) {
        return cloudGameStructV2.downloadUrl;
    }

    public CloudGameEntrance entrance_info(CloudGame cloudGameStructV2) {
        return cloudGameStructV2.entranceInfo;
    }

    public String extra(CloudGame cloudGameStructV2) {
        return cloudGameStructV2.extra;
    }

    /**
     * Has to match encode field for field. For cloudGameId "abc", tag 1 costs 1 byte, the length 1
     * byte and the text 3 bytes, which is 5. The nested entrance adds its own size plus its tag
     * and length prefix, and a null field adds 0.
     */
    @Override
    public int encodedSize(CloudGame cloudGameStructV2) {
        return ProtoAdapter.STRING.encodedSizeWithTag(1, cloud_game_id(cloudGameStructV2)) + CloudGameEntrance.ADAPTER.encodedSizeWithTag(2, entrance_info(cloudGameStructV2)) + ProtoAdapter.STRING.encodedSizeWithTag(3, download_url(cloudGameStructV2)) + ProtoAdapter.STRING.encodedSizeWithTag(4, extra(cloudGameStructV2));
    }

    @Override
    public CloudGame decode(ProtoReader protoReader) throws IOException {
        Builder builder = new Builder();
        // The token pairs with the endMessage call below, which closes this message.
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                protoReader.endMessage(beginMessage);
                return builder.build();
            } else if (nextTag == 1) {
                builder.setCloudGameId(ProtoAdapter.STRING.decode(protoReader));
            } else if (nextTag == 2) {
                // Reads the nested entrance record, which is bounded by its own length prefix.
                builder.setEntranceInfo(CloudGameEntrance.ADAPTER.decode(protoReader));
            } else if (nextTag == 3) {
                builder.setDownloadUrl(ProtoAdapter.STRING.decode(protoReader));
            } else if (nextTag != 4) {
                protoReader.skip();
            } else {
                builder.setExtra(ProtoAdapter.STRING.decode(protoReader));
            }
        }
    }

    @Override
    public void encode(ProtoWriter protoWriter, CloudGame cloudGameStructV2) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, cloud_game_id(cloudGameStructV2));
        // A null entrance writes nothing under tag 2.
        CloudGameEntrance.ADAPTER.encodeWithTag(protoWriter, 2, entrance_info(cloudGameStructV2));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, download_url(cloudGameStructV2));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, extra(cloudGameStructV2));
    }

    public static final class Builder {
        public String cloudGameId;
        public CloudGameEntrance entranceInfo;
        public String downloadUrl;
        public String extra;

        /**
         * Copies only the non-null values, so a field absent from the input keeps the default from
         * the CloudGame constructor.
         */
        public CloudGame build() {
            CloudGame cloudGameStructV2 = new CloudGame();
            String cloudGameId = this.cloudGameId;
            if (cloudGameId != null) {
                cloudGameStructV2.cloudGameId = cloudGameId;
            }
            CloudGameEntrance cloudGameEntranceStructV2 = this.entranceInfo;
            if (cloudGameEntranceStructV2 != null) {
                cloudGameStructV2.entranceInfo = cloudGameEntranceStructV2;
            }
            String downloadUrl = this.downloadUrl;
            if (downloadUrl != null) {
                cloudGameStructV2.downloadUrl = downloadUrl;
            }
            String extra = this.extra;
            if (extra != null) {
                cloudGameStructV2.extra = extra;
            }
            return cloudGameStructV2;
        }

        public Builder setEntranceInfo(CloudGameEntrance cloudGameEntranceStructV2) {
            this.entranceInfo = cloudGameEntranceStructV2;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setCloudGameId(String cloudGameId) {
            this.cloudGameId = cloudGameId;
            return this;
        }
    }
}
