/*
 * Converts PoiBizStruct to and from protobuf bytes with Wire, using a nested discount message at
 * tag 1 and a boolean at tag 2. decode reads tags into PoiBizStructBuilder and calls build once
 * the message ends. encode and encodedSize both read fields through the two accessor methods.
 * encodedSize must count exactly the bytes encode writes, because for this length-delimited type
 * that size becomes the length prefix when the message is nested.
 */
package com.ss.android.ugc.aweme.poi.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

public final class ProtobufPoiBizStructV2Adapter extends ProtoAdapter<PoiBizStruct> {
    /**
     * Returns the value unchanged, so no field is stripped when redacted output is requested.
     */
    @Override
    public PoiBizStruct redact(PoiBizStruct value) {
        return value;
    }

    public ProtobufPoiBizStructV2Adapter() {
        super(FieldEncoding.LENGTH_DELIMITED, PoiBizStruct.class);
    }

    /**
     * encode and encodedSize both call this accessor, so they always read the same field for tag
     * 1.
     */
    public PoiDouDiscountStruct dou_discount_info(PoiBizStruct poiBizStruct) {
        return poiBizStruct.douDiscountInfo;
    }

    public Boolean show_want_to_go_button(PoiBizStruct poiBizStruct) {
        return poiBizStruct.showWantToGoButton;
    }

    @Override
    public int encodedSize(PoiBizStruct poiBizStruct) {
        // Wire counts a null value as zero bytes, so an unset field adds nothing. A flag alone
        // takes two bytes: one for the key and one for the value.
        return PoiDouDiscountStruct.ADAPTER.encodedSizeWithTag(1, dou_discount_info(poiBizStruct)) + ProtoAdapter.BOOL.encodedSizeWithTag(2, show_want_to_go_button(poiBizStruct));
    }

    @Override
    public PoiBizStruct decode(ProtoReader protoReader) throws IOException {
        PoiBizStructBuilder poiBizStructBuilder = new PoiBizStructBuilder();
        long beginMessage = protoReader.beginMessage();
        while (true) {
            // A tag of -1 marks the end of this message, and endMessage needs the token from
            // beginMessage to close the right nesting level.
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                protoReader.endMessage(beginMessage);
                return poiBizStructBuilder.build();
            } else if (nextTag != 1) {
                if (nextTag != 2) {
                    // Unknown tags are discarded here, so decoding and then re-encoding drops
                    // them.
                    protoReader.skip();
                } else {
                    poiBizStructBuilder.setShowWantToGoButton(ProtoAdapter.BOOL.decode(protoReader));
                }
            } else {
                poiBizStructBuilder.setDouDiscountInfo(PoiDouDiscountStruct.ADAPTER.decode(protoReader));
            }
        }
    }

    public static final class PoiBizStructBuilder {
        public PoiDouDiscountStruct douDiscountInfo;
        public Boolean showWantToGoButton;

        public PoiBizStructBuilder setDouDiscountInfo(PoiDouDiscountStruct poiDouDiscountStruct) {
            this.douDiscountInfo = poiDouDiscountStruct;
            return this;
        }

        public PoiBizStructBuilder setShowWantToGoButton(Boolean showWantToGoButton) {
            this.showWantToGoButton = showWantToGoButton;
            return this;
        }

        /**
         * Only non-null fields are copied, so a field missing from the input keeps whatever the
         * PoiBizStruct constructor set. If a tag appears twice, the last value wins because the
         * setter overwrites it.
         */
        public PoiBizStruct build() {
            PoiBizStruct poiBizStruct = new PoiBizStruct();
            PoiDouDiscountStruct poiDouDiscountStruct = this.douDiscountInfo;
            if (poiDouDiscountStruct != null) {
                poiBizStruct.douDiscountInfo = poiDouDiscountStruct;
            }
            Boolean showWantToGoButton = this.showWantToGoButton;
            if (showWantToGoButton != null) {
                poiBizStruct.showWantToGoButton = showWantToGoButton;
            }
            return poiBizStruct;
        }
    }

    @Override
    public void encode(ProtoWriter protoWriter, PoiBizStruct poiBizStruct) throws IOException {
        PoiDouDiscountStruct.ADAPTER.encodeWithTag(protoWriter, 1, dou_discount_info(poiBizStruct));
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 2, show_want_to_go_button(poiBizStruct));
    }
}
