/*
 * Converts CommerceActivityStruct to and from the protobuf wire format with Wire. decode reads
 * tagged fields from a ProtoReader into a Builder, which then fills a fresh struct. encode and
 * encodedSize read the struct through the per-field accessor methods and write or measure the same
 * thirteen tags. encode and encodedSize must agree on tag numbers, adapters and fields, because
 * Wire writes a nested message's length from encodedSize before calling encode. decode must use
 * the same numbers, or fields will not round-trip.
 */
package com.ss.android.ugc.aweme.commerce.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.IOException;
import java.util.List;

public final class ProtobufCommerceActivityStructV2Adapter extends ProtoAdapter<CommerceActivityStruct> {
    /**
     * Returns the same instance unchanged; no field is cleared or copied, so a redacted value
     * still holds every field.
     */
    @Override
    public CommerceActivityStruct redact(CommerceActivityStruct value) {
        return value;
    }

    /**
     * These accessors give encode and encodedSize one place to read each field; they can reach the
     * package-private fields because the adapter sits in the struct's package.
     */
    public UrlModel click_track_url_list(CommerceActivityStruct commerceActivityStruct) {
        return commerceActivityStruct.clickTrackUrlList;
    }

    public UrlModel image(CommerceActivityStruct commerceActivityStruct) {
        return commerceActivityStruct.image;
    }

    public String jump_open_url(CommerceActivityStruct commerceActivityStruct) {
        return commerceActivityStruct.jumpOpenUrl;
    }

    public String jump_web_url(CommerceActivityStruct commerceActivityStruct) {
        return commerceActivityStruct.jumpWebUrl;
    }

    public String lottie(CommerceActivityStruct commerceActivityStruct) {
        return commerceActivityStruct.lottie;
    }

    public List<ActivityTimeRange> time_range(CommerceActivityStruct commerceActivityStruct) {
        return commerceActivityStruct.timeRange;
    }

    public String title(CommerceActivityStruct commerceActivityStruct) {
        return commerceActivityStruct.title;
    }

    public UrlModel track_url_list(CommerceActivityStruct commerceActivityStruct) {
        return commerceActivityStruct.trackUrlList;
    }

    /**
     * The five numeric accessors autobox primitive fields into Integer or Long, so they never
     * return null; an unset field is passed on as 0.
     */
    public Integer act_type(CommerceActivityStruct commerceActivityStruct) {
        return commerceActivityStruct.actType;
    }

    public Long appear_time(CommerceActivityStruct commerceActivityStruct) {
        return commerceActivityStruct.appearTime;
    }

    public Long end_time(CommerceActivityStruct commerceActivityStruct) {
        return commerceActivityStruct.endTime;
    }

    public Integer material_type(CommerceActivityStruct commerceActivityStruct) {
        return commerceActivityStruct.materialType;
    }

    public Long start_time(CommerceActivityStruct commerceActivityStruct) {
        return commerceActivityStruct.startTime;
    }

    /**
     * LENGTH_DELIMITED marks the struct as a message type, so when it is written as a field of
     * another message it is prefixed with its encoded byte size.
     */
    public ProtobufCommerceActivityStructV2Adapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CommerceActivityStruct.class);
    }

    /**
     * Tags may arrive in any order and may repeat; for single-valued tags the last occurrence
     * wins, because each case simply overwrites the builder field.
     */
    @Override
    public CommerceActivityStruct decode(ProtoReader protoReader) throws IOException {
        Builder builder = new Builder();
        // The token from beginMessage must be handed back to endMessage after the loop, so the
        // reader knows this message's bytes are used up.
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            // A tag of -1 means no fields remain in this message.
            if (nextTag != -1) {
                switch (nextTag) {
                    // Each case decodes with the adapter that matches the tag used in encode;
                    // renumbering one side without the other would put values into the wrong
                    // fields on a round trip.
                    case 1:
                        builder.setActType(ProtoAdapter.INT32.decode(protoReader));
                        break;
                    case 2:
                        builder.setImage(UrlModel.ADAPTER.decode(protoReader));
                        break;
                    case 3:
                        builder.setJumpWebUrl(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 4:
                        builder.setJumpOpenUrl(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 5:
                        builder.setTitle(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 6:
                        builder.setStartTime(ProtoAdapter.INT64.decode(protoReader));
                        break;
                    case 7:
                        builder.setEndTime(ProtoAdapter.INT64.decode(protoReader));
                        break;
                    // Field 8 is repeated: each occurrence decodes one ActivityTimeRange and
                    // appends it, so two tag-8 entries yield a two-element list in arrival order.
                    case 8:
                        builder.timeRange.add(ActivityTimeRange.ADAPTER.decode(protoReader));
                        break;
                    case 9:
                        builder.setTrackUrlList(UrlModel.ADAPTER.decode(protoReader));
                        break;
                    case 10:
                        builder.setClickTrackUrlList(UrlModel.ADAPTER.decode(protoReader));
                        break;
                    case 11:
                        builder.setLottie(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 12:
                        builder.setMaterialType(ProtoAdapter.INT32.decode(protoReader));
                        break;
                    case 13:
                        builder.setAppearTime(ProtoAdapter.INT64.decode(protoReader));
                        break;
                    // Unknown tags are skipped and not kept anywhere, so re-encoding the result
                    // writes only these thirteen fields.
                    default:
                        protoReader.skip();
                        break;
                }
            } else {
                // For example, input holding tag 5 "Sale", then tag 8 twice, then the end, builds
                // a struct with title "Sale" and a two-element timeRange. jumpWebUrl and
                // jumpOpenUrl stay "", lottie stays null and the numbers stay 0.
                protoReader.endMessage(beginMessage);
                return builder.build();
            }
        }
    }

    /**
     * Adds up each field's tagged size in the same order that encode writes the fields. Tag 8 is
     * measured with the repeated adapter, which counts a tag and a length for every element of the
     * list.
     */
    @Override
    public int encodedSize(CommerceActivityStruct commerceActivityStruct) {
        return (((((((((((ProtoAdapter.INT32.encodedSizeWithTag(1, act_type(commerceActivityStruct)) + UrlModel.ADAPTER.encodedSizeWithTag(2, image(commerceActivityStruct))) + ProtoAdapter.STRING.encodedSizeWithTag(3, jump_web_url(commerceActivityStruct))) + ProtoAdapter.STRING.encodedSizeWithTag(4, jump_open_url(commerceActivityStruct))) + ProtoAdapter.STRING.encodedSizeWithTag(5, title(commerceActivityStruct))) + ProtoAdapter.INT64.encodedSizeWithTag(6, start_time(commerceActivityStruct))) + ProtoAdapter.INT64.encodedSizeWithTag(7, end_time(commerceActivityStruct))) + ActivityTimeRange.ADAPTER.asRepeated().encodedSizeWithTag(8, time_range(commerceActivityStruct))) + UrlModel.ADAPTER.encodedSizeWithTag(9, track_url_list(commerceActivityStruct))) + UrlModel.ADAPTER.encodedSizeWithTag(10, click_track_url_list(commerceActivityStruct))) + ProtoAdapter.STRING.encodedSizeWithTag(11, lottie(commerceActivityStruct))) + ProtoAdapter.INT32.encodedSizeWithTag(12, material_type(commerceActivityStruct))) + ProtoAdapter.INT64.encodedSizeWithTag(13, appear_time(commerceActivityStruct));
    }

    /**
     * Writes tags 1 to 13 in order with the same adapters as encodedSize; a new field has to be
     * added to decode, encodedSize and encode together.
     */
    @Override
    public void encode(ProtoWriter protoWriter, CommerceActivityStruct commerceActivityStruct) throws IOException {
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 1, act_type(commerceActivityStruct));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 2, image(commerceActivityStruct));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, jump_web_url(commerceActivityStruct));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, jump_open_url(commerceActivityStruct));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 5, title(commerceActivityStruct));
        ProtoAdapter.INT64.encodeWithTag(protoWriter, 6, start_time(commerceActivityStruct));
        ProtoAdapter.INT64.encodeWithTag(protoWriter, 7, end_time(commerceActivityStruct));
        ActivityTimeRange.ADAPTER.asRepeated().encodeWithTag(protoWriter, 8, time_range(commerceActivityStruct));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 9, track_url_list(commerceActivityStruct));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 10, click_track_url_list(commerceActivityStruct));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 11, lottie(commerceActivityStruct));
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 12, material_type(commerceActivityStruct));
        ProtoAdapter.INT64.encodeWithTag(protoWriter, 13, appear_time(commerceActivityStruct));
    }

    /** Collects decoded fields; only fields that were set overwrite the struct's defaults. */
    public static final class Builder {
        /**
         * The fields are boxed so that a tag absent from the input stays null rather than turning
         * into 0 or an empty string.
         */
        public Integer actType;
        public UrlModel image;
        public String jumpWebUrl;
        public String jumpOpenUrl;
        public String title;
        public Long startTime;
        public Long endTime;
        public UrlModel trackUrlList;
        public UrlModel clickTrackUrlList;
        public String lottie;
        public Integer materialType;
        public Long appearTime;
        /**
         * Starts as an empty mutable list so decode can append tag-8 entries without a null check;
         * a struct built from input with no tag 8 therefore gets an empty list, not null.
         */
        public List<ActivityTimeRange> timeRange = Internal.newMutableList();

        /**
         * Makes a new struct on each call. The struct receives this builder's timeRange list
         * itself, so a second build result, or a later add through the builder, shares that list
         * with the first result.
         */
        public CommerceActivityStruct build() {
            CommerceActivityStruct commerceActivityStruct = new CommerceActivityStruct();
            // Each block unboxes a non-null value into the struct's primitive or reference field;
            // a null leaves the field as the struct initialised it.
            Integer actType = this.actType;
            if (actType != null) {
                commerceActivityStruct.actType = actType;
            }
            UrlModel image = this.image;
            if (image != null) {
                commerceActivityStruct.image = image;
            }
            String jumpWebUrl = this.jumpWebUrl;
            if (jumpWebUrl != null) {
                commerceActivityStruct.jumpWebUrl = jumpWebUrl;
            }
            String jumpOpenUrl = this.jumpOpenUrl;
            if (jumpOpenUrl != null) {
                commerceActivityStruct.jumpOpenUrl = jumpOpenUrl;
            }
            String title = this.title;
            if (title != null) {
                commerceActivityStruct.title = title;
            }
            Long startTime = this.startTime;
            if (startTime != null) {
                commerceActivityStruct.startTime = startTime;
            }
            Long endTime = this.endTime;
            if (endTime != null) {
                commerceActivityStruct.endTime = endTime;
            }
            // This check fails only if a caller replaced the public list with null, in which case
            // the struct keeps its own null timeRange.
            List<ActivityTimeRange> timeRange = this.timeRange;
            if (timeRange != null) {
                commerceActivityStruct.timeRange = timeRange;
            }
            UrlModel trackUrlList = this.trackUrlList;
            if (trackUrlList != null) {
                commerceActivityStruct.trackUrlList = trackUrlList;
            }
            UrlModel clickTrackUrlList = this.clickTrackUrlList;
            if (clickTrackUrlList != null) {
                commerceActivityStruct.clickTrackUrlList = clickTrackUrlList;
            }
            String lottie = this.lottie;
            if (lottie != null) {
                commerceActivityStruct.lottie = lottie;
            }
            Integer materialType = this.materialType;
            if (materialType != null) {
                commerceActivityStruct.materialType = materialType;
            }
            Long appearTime = this.appearTime;
            if (appearTime != null) {
                commerceActivityStruct.appearTime = appearTime;
            }
            return commerceActivityStruct;
        }

        /**
         * The setters return the builder for chaining. Passing null clears a value, so build then
         * leaves that field at the struct's default.
         */
        public Builder setImage(UrlModel image) {
            this.image = image;
            return this;
        }

        public Builder setTrackUrlList(UrlModel trackUrlList) {
            this.trackUrlList = trackUrlList;
            return this;
        }

        public Builder setClickTrackUrlList(UrlModel clickTrackUrlList) {
            this.clickTrackUrlList = clickTrackUrlList;
            return this;
        }

        public Builder setLottie(String lottie) {
            this.lottie = lottie;
            return this;
        }

        public Builder setActType(Integer actType) {
            this.actType = actType;
            return this;
        }

        public Builder setMaterialType(Integer materialType) {
            this.materialType = materialType;
            return this;
        }

        public Builder setAppearTime(Long appearTime) {
            this.appearTime = appearTime;
            return this;
        }

        public Builder setStartTime(Long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setEndTime(Long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setJumpWebUrl(String jumpWebUrl) {
            this.jumpWebUrl = jumpWebUrl;
            return this;
        }

        public Builder setJumpOpenUrl(String jumpOpenUrl) {
            this.jumpOpenUrl = jumpOpenUrl;
            return this;
        }
    }
}
