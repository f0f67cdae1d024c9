/*
 * Gson string adapter: writing passes values through unchanged, while reading turns JSON null into
 * null and normalizes line endings.
 */
package com.ss.android.ugc.aweme.utils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 读文本时把 \r\n 与 \r 统一成 \n
 */
public class ReplaceLineEndAdapter extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        out.value(value);
    }

    @Override
    public String read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Replacing \r\n first keeps "a\r\nb" as "a\nb"; replacing lone \r first would give
        // "a\n\nb".
        return in.nextString().replace("\r\n", "\n").replace('\r', '\n');
    }
}
