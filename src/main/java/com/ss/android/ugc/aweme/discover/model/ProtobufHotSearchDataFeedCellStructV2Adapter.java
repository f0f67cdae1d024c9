/*
 * Converts HotSearchData to and from the protobuf wire format through the Wire runtime. Field 1 is
 * the repeated word list, field 2 the share info and field 3 the active time. The accessor methods
 * feed encodedSize and encode, which must agree byte for byte. decode collects values into the
 * nested Builder, and build then assigns them to a fresh HotSearchData. The field numbers appear
 * in all three methods, so changing one means changing the others.
 */
package com.ss.android.ugc.aweme.discover.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;
import com.ss.android.ugc.aweme.base.share.ShareInfo;

import java.io.IOException;
import java.util.List;

public final class ProtobufHotSearchDataFeedCellStructV2Adapter extends ProtoAdapter<HotSearchData> {
    @Override
    public HotSearchData redact(HotSearchData value) {
        return value;
    }


    public ProtobufHotSearchDataFeedCellStructV2Adapter() {
        // Messages are length-delimited, so when this one is nested, Wire writes encodedSize as
        // its length prefix before calling encode.
        super(FieldEncoding.LENGTH_DELIMITED, HotSearchData.class);
    }

    public String active_time(HotSearchData hotSearchData) {
        return hotSearchData.activeTime;
    }

    public ShareInfo share_info(HotSearchData hotSearchData) {
        return hotSearchData.shareInfo;
    }

    public List<HotSearchItem> word_list(HotSearchData hotSearchData) {
        return hotSearchData.wordList;
    }

    @Override
    public int encodedSize(HotSearchData hotSearchData) {
        // Wire returns zero for a null value, so absent fields cost nothing. An active time of
        // "ab" adds 1 tag byte, 1 length byte and 2 data bytes, 4 in total.
        return ((HotSearchItem.ADAPTER.asRepeated().encodedSizeWithTag(1, word_list(hotSearchData)) +
                ShareInfo.ADAPTER.encodedSizeWithTag(2, share_info(hotSearchData))) +
                ProtoAdapter.STRING.encodedSizeWithTag(3, active_time(hotSearchData)));
    }

    @Override
    public HotSearchData decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                break;
            } else if (nextTag != 1) {
                if (nextTag != 2) {
                    if (nextTag != 3) {
                        // Unknown tags are skipped and not kept, so re-encoding drops them.
                        reader.skip();
                    } else {
                        builder.setActiveTime(ProtoAdapter.STRING.decode(reader));
                    }
                } else {
                    builder.setShareInfo(ShareInfo.ADAPTER.decode(reader));
                }
            } else {
                // Each tag-1 entry holds one item, so items are appended in wire order.
                builder.wordList.add(HotSearchItem.ADAPTER.decode(reader));
            }
        }
        reader.endMessage(token);
        return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, HotSearchData hotSearchData) throws IOException {
        HotSearchItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, word_list(hotSearchData));
        ShareInfo.ADAPTER.encodeWithTag(writer, 2, share_info(hotSearchData));
        ProtoAdapter.STRING.encodeWithTag(writer, 3, active_time(hotSearchData));
    }

    public static final class Builder {
        public String activeTime;
        public ShareInfo shareInfo;
        public List<HotSearchItem> wordList = Internal.newMutableList();

        public Builder setActiveTime(String value) {
            this.activeTime = value;
            return this;
        }

        public Builder setShareInfo(ShareInfo value) {
            this.shareInfo = value;
            return this;
        }

        public HotSearchData build() {
            HotSearchData protobufHotSearchData = new HotSearchData();
            List<HotSearchItem> list = this.wordList;
            if (list != null) {
                protobufHotSearchData.wordList = list;
            }
            ShareInfo shareInfo = this.shareInfo;
            if (shareInfo != null) {
                protobufHotSearchData.shareInfo = shareInfo;
            }
            String activeTime = this.activeTime;
            // The null checks leave the model's own defaults in place for fields the message
            // lacked.
            if (activeTime != null) {
                protobufHotSearchData.activeTime = activeTime;
            }
            return protobufHotSearchData;
        }
    }
}
