/*
 * A Gson factory that claims only User and its subtypes, returning null for other types so Gson
 * tries its other factories. The adapter handles JSON null itself and passes everything else to
 * the adapter Gson would otherwise have chosen.
 */
package com.bytedance.ultraman.utils

import com.bytedance.mivezo.basemodel.User
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

/**
 * 说明: User 类TypeAdapter
 */
class UserTypeAdapterFactory:TypeAdapterFactory {
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (!User::class.java.isAssignableFrom(type.rawType)) {
            return null;
        }
        val delegate: TypeAdapter<T>
        // getDelegateAdapter skips this factory, so the delegate is never this same adapter and
        // lookups cannot recurse.
        delegate = gson.getDelegateAdapter(this, type);
        return object : TypeAdapter<T>() {
            @Throws(IOException::class)
            override fun write(out: JsonWriter, value: T?) {
                if (value == null) {
                    out.nullValue();
                } else {
                    delegate.write(out, value);
                }
            }

            @Throws(IOException::class)
            override fun read(input: JsonReader): T? {
                if (input.peek() == JsonToken.NULL) {
                    input.nextNull();
                    return null;
                }
                // If the delegate yields something that is not a User, as? turns it into null
                // instead of throwing a cast error.
                return delegate.read(input) as? User as T?;
            }
        };

    }


}
