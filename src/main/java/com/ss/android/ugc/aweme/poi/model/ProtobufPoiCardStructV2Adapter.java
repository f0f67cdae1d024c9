/*
 * Serializes PoiCardStruct with Wire as an int32 at tag 1 and a string at tag 2. decode fills
 * PoiCardStructBuilder tag by tag and builds the struct at the end of the message. encode and
 * encodedSize go through the url and is_show accessors and must stay in step, so the computed size
 * matches the bytes written.
 */
package com.ss.android.ugc.aweme.poi.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

public final class ProtobufPoiCardStructV2Adapter extends ProtoAdapter<PoiCardStruct> {
    @Override
    public PoiCardStruct redact(PoiCardStruct value) {
        return value;
    }

    public ProtobufPoiCardStructV2Adapter() {
        super(FieldEncoding.LENGTH_DELIMITED, PoiCardStruct.class);
    }

    public String url(PoiCardStruct poiCardStruct) {
        return poiCardStruct.url;
    }

    public Integer is_show(PoiCardStruct poiCardStruct) {
        return poiCardStruct.isShow;
    }

    @Override
    public int encodedSize(PoiCardStruct poiCardStruct) {
        // For example, isShow 1 and url "ab" give 2 bytes for tag 1 (key plus a one-byte varint)
        // and 4 bytes for tag 2 (key, length and two bytes), 6 in total. A null field adds 0, and
        // a negative isShow takes a ten-byte varint.
        return ProtoAdapter.INT32.encodedSizeWithTag(1, is_show(poiCardStruct)) + ProtoAdapter.STRING.encodedSizeWithTag(2, url(poiCardStruct));
    }

    @Override
    public PoiCardStruct decode(ProtoReader protoReader) throws IOException {
        PoiCardStructBuilder poiCardStructBuilder = new PoiCardStructBuilder();
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                protoReader.endMessage(beginMessage);
                return poiCardStructBuilder.build();
            } else if (nextTag != 1) {
                if (nextTag != 2) {
                    // Tags other than 1 and 2 are skipped and not kept, so they are lost on
                    // re-encode.
                    protoReader.skip();
                } else {
                    poiCardStructBuilder.setUrl(ProtoAdapter.STRING.decode(protoReader));
                }
            } else {
                poiCardStructBuilder.setIsShow(ProtoAdapter.INT32.decode(protoReader));
            }
        }
    }

    public static final class PoiCardStructBuilder {
        public Integer isShow;
        public String url;

        public PoiCardStructBuilder setIsShow(Integer isShow) {
            this.isShow = isShow;
            return this;
        }

        public PoiCardStructBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Only non-null fields are copied, so missing tags leave PoiCardStruct's own field values
         * in place, and a repeated tag keeps its last value.
         */
        public PoiCardStruct build() {
            PoiCardStruct poiCardStruct = new PoiCardStruct();
            Integer isShow = this.isShow;
            if (isShow != null) {
                poiCardStruct.isShow = isShow;
            }
            String url = this.url;
            if (url != null) {
                poiCardStruct.url = url;
            }
            return poiCardStruct;
        }
    }

    @Override
    public void encode(ProtoWriter protoWriter, PoiCardStruct poiCardStruct) throws IOException {
        // Fields are written in the same order as the terms of encodedSize, and null fields write
        // nothing.
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 1, is_show(poiCardStruct));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, url(poiCardStruct));
    }
}
