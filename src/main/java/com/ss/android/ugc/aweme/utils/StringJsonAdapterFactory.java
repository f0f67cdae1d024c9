/*
 * Claims every type it is asked about, since create never returns null; each adapter wraps the
 * adapter Gson gives for that type and only changes how the value is framed in the stream.
 */
package com.ss.android.ugc.aweme.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 字段的值是一段 JSON 文本时，先取出文本再按字段类型解析；写出时再写成文本。值本身就是对象时照常解析。
 */
public class StringJsonAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
        final TypeAdapter<T> delegate = gson.getAdapter(type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                // An object {"a":1} is written as the JSON string "{\"a\":1}", which the STRING
                // branch of read parses back.
                out.value(delegate.toJson(value));
            }

            @Override
            public T read(JsonReader in) throws IOException {
                JsonToken token = in.peek();
                if (token == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                if (token == JsonToken.STRING) {
                    String text = in.nextString();
                    // An empty string means null instead of being parsed by the delegate.
                    if (text.isEmpty()) {
                        return null;
                    }
                    return delegate.fromJson(text);
                }
                // Objects, arrays, numbers and booleans go to the delegate on the same stream.
                return delegate.read(in);
            }
        };
    }
}
