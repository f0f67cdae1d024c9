/*
 * Converts TextPosition, a begin and end pair of INT32 values in fields 1 and 2, to and from
 * protobuf with the Wire runtime. decode collects both into the Builder and returns from inside
 * its loop once the reader reports the end of the message.
 */
package com.ss.android.ugc.aweme.discover.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

public final class ProtobufPositionStructV2Adapter extends ProtoAdapter<TextPosition> {
    @Override
    public TextPosition redact(TextPosition value) {
        // Returns the input unchanged.
        return value;
    }


    public ProtobufPositionStructV2Adapter() {
        super(FieldEncoding.LENGTH_DELIMITED, TextPosition.class);
    }

    public Integer begin(TextPosition position) {
        return position.begin;
    }

    public Integer end(TextPosition position) {
        return position.end;
    }

    @Override
    public int encodedSize(TextPosition position) {
        // Null values add zero. Begin 3 and end 7 cost one key byte and one varint byte each, 4 in
        // total, while a negative value takes 11 bytes with its key.
        return ProtoAdapter.INT32.encodedSizeWithTag(1, begin(position)) + ProtoAdapter.INT32.encodedSizeWithTag(2, end(position));
    }

    @Override
    public TextPosition decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            // Any tag other than -1 is a field to read; -1 falls through to the finishing branch
            // below.
            if (nextTag != -1) {
                if (nextTag != 1) {
                    if (nextTag != 2) {
                        // Unknown tags are skipped and dropped.
                        reader.skip();
                    } else {
                        builder.setEnd(ProtoAdapter.INT32.decode(reader));
                    }
                } else {
                    builder.setBegin(ProtoAdapter.INT32.decode(reader));
                }
            } else {
                // The reader is closed off with its token before build, so this return is the
                // loop's only exit apart from an exception.
                reader.endMessage(token);
                return builder.build();
            }
        }
    }

    @Override
    public void encode(ProtoWriter writer, TextPosition position) throws IOException {
        ProtoAdapter.INT32.encodeWithTag(writer, 1, begin(position));
        ProtoAdapter.INT32.encodeWithTag(writer, 2, end(position));
    }

    public static final class Builder {
        public Integer begin;
        public Integer end;

        public Builder setBegin(Integer value) {
            this.begin = value;
            return this;
        }

        public Builder setEnd(Integer value) {
            this.end = value;
            return this;
        }

        public TextPosition build() {
            TextPosition protobufPositionStruct = new TextPosition();
            Integer begin = this.begin;
            if (begin != null) {
                protobufPositionStruct.begin = begin;
            }
            Integer end = this.end;
            if (end != null) {
                protobufPositionStruct.end = end;
            }
            return protobufPositionStruct;
        }
    }
}
