/*
 * Converts HotSearchItem to and from protobuf through the Wire runtime, using field numbers 1 to
 * 21, one per accessor. Several accessors and builder setters bridge names that differ from the
 * model's fields, such as group_id to id, search_word to realSearchWord, word_cover to urlModel
 * and customer_label to customerLable. The ad data travels as JSON text: ad_data serialises adData
 * with the shared Gson instance, and build parses it back into an AdCreative. Field 19 holds
 * further HotSearchItem values through HotSearchItem.ADAPTER, so a message can nest items inside
 * items.
 */
package com.ss.android.ugc.aweme.discover.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.bytedance.mivezo.basemodel.GsonProvider;

import java.io.IOException;
import java.util.List;

public final class ProtobufHotSearchWordStructV2Adapter extends ProtoAdapter<HotSearchItem> {
    @Override
    public HotSearchItem redact(HotSearchItem value) {
        return value;
    }


    public ProtobufHotSearchWordStructV2Adapter() {
        // Length-delimited like any message, so nested uses write encodedSize as a length prefix.
        super(FieldEncoding.LENGTH_DELIMITED, HotSearchItem.class);
    }

    /**
     * Turns adData into a JSON string on every call. encodedSize and encode each call it, so the
     * object is serialised twice per write, and both results must be identical for the length
     * prefix to match the bytes.
     */
    public String ad_data(HotSearchItem item){
        return GsonProvider.get().getGson().toJson(item.adData);
    }

    public String challenge_id(HotSearchItem item) {
        return item.challengeId;
    }

    public String customer_label(HotSearchItem item) {
        return item.customerLable;
    }

    /**
     * Boxed Boolean, so null means unset and is left out of the encoding.
     */
    public Boolean can_extend_detail(HotSearchItem item) {
        return item.canExtendDetail;
    }

    public Long event_time(HotSearchItem item) {
        return item.eventTime;
    }

    /**
     * Reads the model's id field under the wire name group_id.
     */
    public String group_id(HotSearchItem item) {
        return item.id;
    }

    public Long hot_value(HotSearchItem item) {
        return item.hotValue;
    }

    public HotWordGuideInfo hot_word_guide_info(HotSearchItem item) {
        return item.hotWordGuideInfo;
    }

    /**
     * Boxed Integer written as INT32. A negative label would take ten bytes, because protobuf
     * sign-extends int32 varints.
     */
    public Integer label(HotSearchItem item) {
        return item.label;
    }

    public Integer position(HotSearchItem item) {
        return item.position;
    }

    public Integer room_count(HotSearchItem item) {
        return item.roomCount;
    }

    public String schema(HotSearchItem item) {
        return item.schema;
    }

    /**
     * Wire field search_word maps to realSearchWord, not to word, which is field 1.
     */
    public String search_word(HotSearchItem item) {
        return item.realSearchWord;
    }

    public String sentence_id(HotSearchItem item) {
        return item.sentenceId;
    }

    public String top_aweme_id(HotSearchItem item) {
        return item.topAwemeId;
    }

    public String word(HotSearchItem item) {
        return item.word;
    }

    /**
     * The cover comes from the model's urlModel field and is sent as tag 6.
     */
    public UrlModel word_cover(HotSearchItem item) {
        return item.urlModel;
    }

    public Integer word_type(HotSearchItem item) {
        return item.wordType;
    }

    public Integer video_count(HotSearchItem item) {
        return item.videoCount;
    }

    public Long view_count(HotSearchItem item) {
        return item.viewCount;
    }

    /**
     * Related words are encoded through HotSearchItem.ADAPTER, so their size and encoding repeat
     * once per nesting level.
     */
    public List<HotSearchItem> related_words(HotSearchItem item) {
        return item.relatedWordsFromServer;
    }

    @Override
    public int encodedSize(HotSearchItem hotSearchItem) {
        // Must list the same fields, tags and adapters as encode, since the sum is used as this
        // message's length prefix when nested. Null values add zero. Tags from 16 up need a
        // two-byte key, because 16 shifted left by three is 128, past the one-byte varint limit of
        // 127. So sentence_id "x" costs 2 + 1 + 1 = 4 bytes, while word "x" at tag 1 costs 3.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, word(hotSearchItem))
                + ProtoAdapter.INT32.encodedSizeWithTag(2, label(hotSearchItem))
                + ProtoAdapter.INT64.encodedSizeWithTag(3, hot_value(hotSearchItem))
                + ProtoAdapter.STRING.encodedSizeWithTag(4, search_word(hotSearchItem))
                + ProtoAdapter.STRING.encodedSizeWithTag(5, challenge_id(hotSearchItem))
                + UrlModel.ADAPTER.encodedSizeWithTag(6, word_cover(hotSearchItem))
                + ProtoAdapter.STRING.encodedSizeWithTag(7, ad_data(hotSearchItem))
                + ProtoAdapter.INT32.encodedSizeWithTag(8, position(hotSearchItem))
                + ProtoAdapter.INT32.encodedSizeWithTag(9, video_count(hotSearchItem))
                + ProtoAdapter.STRING.encodedSizeWithTag(10, group_id(hotSearchItem))
                + ProtoAdapter.STRING.encodedSizeWithTag(11, top_aweme_id(hotSearchItem))
                + ProtoAdapter.BOOL.encodedSizeWithTag(12, can_extend_detail(hotSearchItem))
                + ProtoAdapter.STRING.encodedSizeWithTag(13, schema(hotSearchItem))
                + ProtoAdapter.INT32.encodedSizeWithTag(14, word_type(hotSearchItem))
                + ProtoAdapter.INT32.encodedSizeWithTag(15, room_count(hotSearchItem))
                + ProtoAdapter.STRING.encodedSizeWithTag(16, sentence_id(hotSearchItem))
                + ProtoAdapter.STRING.encodedSizeWithTag(17, customer_label(hotSearchItem))
                + ProtoAdapter.INT64.encodedSizeWithTag(18, event_time(hotSearchItem))
                + HotSearchItem.ADAPTER.asRepeated().encodedSizeWithTag(19, related_words(hotSearchItem))
                + HotWordGuideInfo.ADAPTER.encodedSizeWithTag(20, hot_word_guide_info(hotSearchItem))
                + ProtoAdapter.INT64.encodedSizeWithTag(21, view_count(hotSearchItem));
    }

    @Override
    public HotSearchItem decode(ProtoReader reader) throws IOException {
        // A fresh builder is made per call, so decode holds no state between messages, and nested
        // related items get builders of their own.
        Builder builder = new Builder();
        // The token from beginMessage goes back to endMessage so the reader can restore the outer
        // limit and confirm the message ended where its length said.
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            // -1 marks the end of this message's bytes.
            if (nextTag == -1) {
                break;
            }
            // A scalar tag seen twice keeps the last value, since each setter simply overwrites.
            switch (nextTag) {
                case 1:
                    builder.setWord(ProtoAdapter.STRING.decode(reader));
                    break;
                case 2:
                    builder.setLabel(ProtoAdapter.INT32.decode(reader));
                    break;
                case 3:
                    // INT64 fields such as this one decode to a boxed Long. A negative value
                    // occupies ten bytes on the wire.
                    builder.setHotValue(ProtoAdapter.INT64.decode(reader));
                    break;
                case 4:
                    builder.setSearchWord(ProtoAdapter.STRING.decode(reader));
                    break;
                case 5:
                    builder.setChallengeId(ProtoAdapter.STRING.decode(reader));
                    break;
                case 6:
                    // The cover is a nested message decoded by UrlModel.ADAPTER and held under
                    // wordCover until build.
                    builder.setWordCover(UrlModel.ADAPTER.decode(reader));
                    break;
                case 7:
                    // Field 7 arrives as JSON text and stays a string here; build turns it into an
                    // AdCreative.
                    builder.setAdData(ProtoAdapter.STRING.decode(reader));
                    break;
                case 8:
                    builder.setPosition(ProtoAdapter.INT32.decode(reader));
                    break;
                case 9:
                    builder.setVideoCount(ProtoAdapter.INT32.decode(reader));
                    break;
                case 10:
                    builder.setGroupId(ProtoAdapter.STRING.decode(reader));
                    break;
                case 11:
                    builder.setTopAwemeId(ProtoAdapter.STRING.decode(reader));
                    break;
                case 12:
                    builder.setCanExtendDetail(ProtoAdapter.BOOL.decode(reader));
                    break;
                case 13:
                    builder.setSchema(ProtoAdapter.STRING.decode(reader));
                    break;
                case 14:
                    builder.setWordType(ProtoAdapter.INT32.decode(reader));
                    break;
                case 15:
                    builder.setRoomCount(ProtoAdapter.INT32.decode(reader));
                    break;
                case 16:
                    builder.setSentenceId(ProtoAdapter.STRING.decode(reader));
                    break;
                case 17:
                    builder.setCustomerLabel(ProtoAdapter.STRING.decode(reader));
                    break;
                case 18:
                    builder.setEventTime(ProtoAdapter.INT64.decode(reader));
                    break;
                case 19:
                    // Each tag-19 entry is one related item, appended in wire order. The list is
                    // never replaced, so repeats accumulate.
                    List<HotSearchItem> list = builder.relatedWords;
                    HotSearchItem decode = HotSearchItem.ADAPTER.decode(reader);
                    list.add(decode);
                    break;
                case 20:
                    // Guide info is a nested HotWordGuideInfo message, replaced wholesale if the
                    // tag repeats.
                    builder.setHotWordGuideInfo(HotWordGuideInfo.ADAPTER.decode(reader));
                    break;
                case 21:
                    builder.setViewCount(ProtoAdapter.INT64.decode(reader));
                    break;
                default:
                    // Unknown fields are skipped and discarded, so a later encode will not carry
                    // them.
                    reader.skip();
                    break;
            }
        }
        reader.endMessage(token);
        // build runs after endMessage, so the AdCreative parse only happens once the whole message
        // has been read.
        return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, HotSearchItem hotSearchItem) throws IOException {
        // Writes fields in ascending tag order. Wire omits null fields, and each call must match
        // the term with the same tag in encodedSize.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, word(hotSearchItem));
        ProtoAdapter.INT32.encodeWithTag(writer, 2, label(hotSearchItem));
        ProtoAdapter.INT64.encodeWithTag(writer, 3, hot_value(hotSearchItem));
        ProtoAdapter.STRING.encodeWithTag(writer, 4, search_word(hotSearchItem));
        ProtoAdapter.STRING.encodeWithTag(writer, 5, challenge_id(hotSearchItem));
        UrlModel.ADAPTER.encodeWithTag(writer, 6, word_cover(hotSearchItem));
        // Calls ad_data again, producing a fresh JSON string that must equal the one measured in
        // encodedSize.
        ProtoAdapter.STRING.encodeWithTag(writer, 7, ad_data(hotSearchItem));
        ProtoAdapter.INT32.encodeWithTag(writer, 8, position(hotSearchItem));
        ProtoAdapter.INT32.encodeWithTag(writer, 9, video_count(hotSearchItem));
        ProtoAdapter.STRING.encodeWithTag(writer, 10, group_id(hotSearchItem));
        ProtoAdapter.STRING.encodeWithTag(writer, 11, top_aweme_id(hotSearchItem));
        ProtoAdapter.BOOL.encodeWithTag(writer, 12, can_extend_detail(hotSearchItem));
        ProtoAdapter.STRING.encodeWithTag(writer, 13, schema(hotSearchItem));
        ProtoAdapter.INT32.encodeWithTag(writer, 14, word_type(hotSearchItem));
        ProtoAdapter.INT32.encodeWithTag(writer, 15, room_count(hotSearchItem));
        ProtoAdapter.STRING.encodeWithTag(writer, 16, sentence_id(hotSearchItem));
        ProtoAdapter.STRING.encodeWithTag(writer, 17, customer_label(hotSearchItem));
        ProtoAdapter.INT64.encodeWithTag(writer, 18, event_time(hotSearchItem));
        // An empty related list writes nothing, mirroring its zero size.
        HotSearchItem.ADAPTER.asRepeated().encodeWithTag(writer, 19, related_words(hotSearchItem));
        HotWordGuideInfo.ADAPTER.encodeWithTag(writer, 20, hot_word_guide_info(hotSearchItem));
        ProtoAdapter.INT64.encodeWithTag(writer, 21, view_count(hotSearchItem));
    }

    /**
     * Collects decoded values in boxed form, where null means the tag never appeared, and copies
     * them into a new HotSearchItem in build.
     */
    public static final class Builder {

        public String word;
        public Integer label;
        public Long hotValue;
        /**
         * Named realSearchWord and filled by setSearchWord from tag 4.
         */
        public String realSearchWord;
        public String challengeId;
        public UrlModel wordCover;
        /**
         * Holds the raw JSON text from tag 7; parsing waits until build.
         */
        public String adData;
        public Integer position;
        public Integer videoCount;
        public String groupId;
        public String topAwemeId;
        public Boolean canExtendDetail;
        public String schema;
        public Integer wordType;
        public Integer roomCount;
        public String sentenceId;
        public String customerLabel;
        public Long eventTime;
        /**
         * Starts as an empty mutable list so case 19 can append without a null check.
         */
        public List<HotSearchItem> relatedWords = Internal.newMutableList();
        public HotWordGuideInfo hotWordGuideInfo;
        public Long viewCount;

        public Builder setWord(String value) {
            this.word = value;
            return this;
        }

        public Builder setLabel(Integer value) {
            this.label = value;
            return this;
        }

        public Builder setHotValue(Long value) {
            this.hotValue = value;
            return this;
        }

        public Builder setSearchWord(String value) {
            // Stores into realSearchWord, the name both this builder and the model use for tag 4.
            this.realSearchWord = value;
            return this;
        }

        public Builder setChallengeId(String value) {
            this.challengeId = value;
            return this;
        }

        public Builder setGroupId(String value) {
            this.groupId = value;
            return this;
        }

        public Builder setAdData(String value) {
            this.adData = value;
            return this;
        }

        public Builder setTopAwemeId(String value) {
            this.topAwemeId = value;
            return this;
        }

        public Builder setCanExtendDetail(Boolean value) {
            this.canExtendDetail = value;
            return this;
        }

        public Builder setSchema(String value) {
            this.schema = value;
            return this;
        }

        public Builder setSentenceId(String value) {
            this.sentenceId = value;
            return this;
        }

        public Builder setCustomerLabel(String value) {
            this.customerLabel = value;
            return this;
        }

        public Builder setEventTime(Long value) {
            this.eventTime = value;
            return this;
        }

        public Builder setHotWordGuideInfo(HotWordGuideInfo value) {
            this.hotWordGuideInfo = value;
            return this;
        }

        public Builder setViewCount(Long value) {
            this.viewCount = value;
            return this;
        }

        public Builder setWordCover(UrlModel value) {
            this.wordCover = value;
            return this;
        }

        public Builder setPosition(Integer value) {
            this.position = value;
            return this;
        }

        public Builder setVideoCount(Integer value) {
            this.videoCount = value;
            return this;
        }

        public Builder setWordType(Integer value) {
            this.wordType = value;
            return this;
        }

        public Builder setRoomCount(Integer value) {
            this.roomCount = value;
            return this;
        }

        /**
         * Each field is copied only when set, so absent tags leave whatever the HotSearchItem
         * constructor put there instead of overwriting it with null.
         */
        public HotSearchItem build() {
            HotSearchItem protobufHotSearchWordStruct = new HotSearchItem();
            String word = this.word;
            if (word != null) {
                protobufHotSearchWordStruct.word = word;
            }
            Integer label = this.label;
            if (label != null) {
                protobufHotSearchWordStruct.label = label;
            }
            Long hotValue = this.hotValue;
            if (hotValue != null) {
                protobufHotSearchWordStruct.hotValue = hotValue;
            }
            String realSearchWord = this.realSearchWord;
            if (realSearchWord != null) {
                protobufHotSearchWordStruct.realSearchWord = realSearchWord;
            }
            String challengeId = this.challengeId;
            if (challengeId != null) {
                protobufHotSearchWordStruct.challengeId = challengeId;
            }
            UrlModel wordCover = this.wordCover;
            if (wordCover != null) {
                // The builder's wordCover lands in the model's urlModel field.
                protobufHotSearchWordStruct.urlModel = wordCover;
            }
            // Reads the adData field directly rather than through a local, and parses the JSON
            // text with the shared Gson into an AdCreative, undoing what ad_data did on encode.
            if (adData != null) {
                protobufHotSearchWordStruct.adData = GsonProvider.get().getGson().fromJson(adData, AdCreative.class);
            }
            Integer position = this.position;
            if (position != null) {
                protobufHotSearchWordStruct.position = position;
            }
            Integer videoCount = this.videoCount;
            if (videoCount != null) {
                protobufHotSearchWordStruct.videoCount = videoCount;
            }
            String groupId = this.groupId;
            if (groupId != null) {
                // groupId becomes the model's id, matching the group_id accessor.
                protobufHotSearchWordStruct.id = groupId;
            }
            String topAwemeId = this.topAwemeId;
            if (topAwemeId != null) {
                protobufHotSearchWordStruct.topAwemeId = topAwemeId;
            }
            Boolean canExtendDetail = this.canExtendDetail;
            if (canExtendDetail != null) {
                protobufHotSearchWordStruct.canExtendDetail = canExtendDetail;
            }
            String schema = this.schema;
            if (schema != null) {
                protobufHotSearchWordStruct.schema = schema;
            }
            Integer wordType = this.wordType;
            if (wordType != null) {
                protobufHotSearchWordStruct.wordType = wordType;
            }
            Integer roomCount = this.roomCount;
            if (roomCount != null) {
                protobufHotSearchWordStruct.roomCount = roomCount;
            }
            String sentenceId = this.sentenceId;
            if (sentenceId != null) {
                protobufHotSearchWordStruct.sentenceId = sentenceId;
            }
            String customerLabel = this.customerLabel;
            if (customerLabel != null) {
                // Stored in the model's customerLable field, which the customer_label accessor
                // reads back.
                protobufHotSearchWordStruct.customerLable = customerLabel;
            }
            Long eventTime = this.eventTime;
            if (eventTime != null) {
                protobufHotSearchWordStruct.eventTime = eventTime;
            }
            List<HotSearchItem> list = this.relatedWords;
            if (list != null) {
                // Assigns the builder's list itself rather than a copy, so the item keeps the list
                // that decode appended to.
                protobufHotSearchWordStruct.relatedWordsFromServer = list;
            }
            HotWordGuideInfo hotWordGuideInfo = this.hotWordGuideInfo;
            if (hotWordGuideInfo != null) {
                protobufHotSearchWordStruct.hotWordGuideInfo = hotWordGuideInfo;
            }
            Long viewCount = this.viewCount;
            if (viewCount != null) {
                protobufHotSearchWordStruct.viewCount = viewCount;
            }
            // Returns a new model instance each time, so calling build twice gives two items
            // sharing the same related-words list.
            return protobufHotSearchWordStruct;
        }
    }
}
