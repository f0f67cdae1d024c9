/*
 * Reads and writes PoiDouDiscountStruct as protobuf, with a string label at tag 1 and a nested
 * MixInfoStruct at tag 2 handled by the adapter held on MixInfoStruct. decode gathers fields into
 * PoiDouDiscountStructBuilder until the reader reports the end of the message, then builds the
 * struct. encode and encodedSize read through the two accessor methods. Because the type is
 * length-delimited, encodedSize must equal the length of encode's output for an enclosing
 * message's length prefix to be correct.
 */
package com.ss.android.ugc.aweme.poi.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

public final class ProtobufPoiDouDiscountStructV2Adapter extends ProtoAdapter<PoiDouDiscountStruct> {
    @Override
    public PoiDouDiscountStruct redact(PoiDouDiscountStruct value) {
        return value;
    }

    public ProtobufPoiDouDiscountStructV2Adapter() {
        super(FieldEncoding.LENGTH_DELIMITED, PoiDouDiscountStruct.class);
    }

    public String dou_discount_label(PoiDouDiscountStruct poiDouDiscountStruct) {
        return poiDouDiscountStruct.douDiscountLabel;
    }

    /**
     * The fully qualified type shows that this nested field's class lives in the feed model
     * package, not in this one.
     */
    public com.ss.android.ugc.aweme.feed.model.MixInfoStruct dou_discount_mix_info(PoiDouDiscountStruct poiDouDiscountStruct) {
        return poiDouDiscountStruct.douDiscountMixInfo;
    }

    @Override
    public int encodedSize(PoiDouDiscountStruct poiDouDiscountStruct) {
        // A label "abc" costs 5 bytes: the key, one length byte and three UTF-8 bytes. The mix
        // info adds its own size plus a key and length prefix, or 0 when it is null.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, dou_discount_label(poiDouDiscountStruct)) + com.ss.android.ugc.aweme.feed.model.MixInfoStruct.ADAPTER.encodedSizeWithTag(2, dou_discount_mix_info(poiDouDiscountStruct));
    }

    @Override
    public PoiDouDiscountStruct decode(ProtoReader protoReader) throws IOException {
        PoiDouDiscountStructBuilder poiDouDiscountStructBuilder = new PoiDouDiscountStructBuilder();
        // beginMessage returns a token that must be passed back to endMessage at the end to finish
        // this nested level correctly.
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                protoReader.endMessage(beginMessage);
                return poiDouDiscountStructBuilder.build();
            } else if (nextTag != 1) {
                if (nextTag != 2) {
                    // Unrecognised tags are skipped, so they are gone if the struct is encoded
                    // again.
                    protoReader.skip();
                } else {
                    // The nested message is decoded by its own adapter, which reads only its
                    // length-prefixed bytes before control returns to this loop.
                    poiDouDiscountStructBuilder.setDouDiscountMixInfo(com.ss.android.ugc.aweme.feed.model.MixInfoStruct.ADAPTER.decode(protoReader));
                }
            } else {
                poiDouDiscountStructBuilder.setDouDiscountLabel(ProtoAdapter.STRING.decode(protoReader));
            }
        }
    }

    public static final class PoiDouDiscountStructBuilder {
        public String douDiscountLabel;
        public com.ss.android.ugc.aweme.feed.model.MixInfoStruct douDiscountMixInfo;

        public PoiDouDiscountStructBuilder setDouDiscountMixInfo(com.ss.android.ugc.aweme.feed.model.MixInfoStruct mixInfo) {
            this.douDiscountMixInfo = mixInfo;
            return this;
        }

        public PoiDouDiscountStructBuilder setDouDiscountLabel(String douDiscountLabel) {
            this.douDiscountLabel = douDiscountLabel;
            return this;
        }

        /**
         * A tag repeated in the input ends up holding its last decoded value. Null builder fields
         * are not copied, so the struct keeps the values its constructor gave it.
         */
        public PoiDouDiscountStruct build() {
            PoiDouDiscountStruct poiDouDiscountStruct = new PoiDouDiscountStruct();
            String douDiscountLabel = this.douDiscountLabel;
            if (douDiscountLabel != null) {
                poiDouDiscountStruct.douDiscountLabel = douDiscountLabel;
            }
            com.ss.android.ugc.aweme.feed.model.MixInfoStruct mixInfo = this.douDiscountMixInfo;
            if (mixInfo != null) {
                poiDouDiscountStruct.douDiscountMixInfo = mixInfo;
            }
            return poiDouDiscountStruct;
        }
    }

    @Override
    public void encode(ProtoWriter protoWriter, PoiDouDiscountStruct poiDouDiscountStruct) throws IOException {
        // Tag 1 is written before tag 2 to match encodedSize, and a null field emits no bytes.
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, dou_discount_label(poiDouDiscountStruct));
        com.ss.android.ugc.aweme.feed.model.MixInfoStruct.ADAPTER.encodeWithTag(protoWriter, 2, dou_discount_mix_info(poiDouDiscountStruct));
    }
}
