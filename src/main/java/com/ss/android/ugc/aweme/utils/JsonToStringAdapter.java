/*
 * A Gson adapter that carries a field's JSON value as text: reading gives a string's content, the
 * compact JSON of any other value, and null for null; writing emits text that parses to an object
 * or array as raw JSON and anything else as a quoted string. So {"a":1} read and written back
 * stays an object, while a number 5 is read as "5" and written back as the string "5".
 */
package com.ss.android.ugc.aweme.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 把字段的 JSON 值原样读成文本：字符串取其内容，对象与数组取其 JSON 文本
 */
public class JsonToStringAdapter extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        JsonElement element;
        try {
            element = JsonParser.parseString(value);
        } catch (JsonParseException e) {
            // Text that does not parse as JSON is written as a plain string.
            element = null;
        }
        if (element != null && (element.isJsonObject() || element.isJsonArray())) {
            out.jsonValue(element.toString());
        } else {
            out.value(value);
        }
    }

    @Override
    public String read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (token == JsonToken.STRING) {
            return in.nextString();
        }
        JsonElement element = JsonParser.parseReader(in);
        return element.toString();
    }
}
