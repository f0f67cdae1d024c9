/*
 * Converts a map of string keys to mixed values to and from JSON with Gson, writing enough type
 * information that each value can be rebuilt later. serialize tags each object value with its
 * runtime class name under "commonModelType" and appends the class name of a list's items as the
 * last array element. deserialize reads those tags, loads the classes with Class.forName and
 * parses each value with them. Primitive values pass through without a tag. An empty map is
 * written as JSON null, and JSON null is read back as an empty map.
 */
package com.ss.android.ugc.aweme

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

/**
 * 容器T的反序列化器和序列化器
 */
@Keep
class ContainerJsonDeserializer : JsonDeserializer<ConcurrentHashMap<String, Any>>,
    JsonSerializer<ConcurrentHashMap<String, Any>> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ConcurrentHashMap<String, Any> {
        val container: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
        if (json.isJsonNull) {
            return container
        }
        val jsonObject: JsonObject = json.asJsonObject
        // A fresh Gson with no adapters registered, so values are parsed with Gson defaults rather
        // than through this adapter again.
        val standardGson = Gson()
        jsonObject.entrySet().forEach {
            val key = it.key
            val jsonData = it.value

            if (jsonData.isJsonObject) {
                val nameElement =
                    jsonData.getAsJsonObject().get("commonModelType")
                val className = nameElement.asString
                val clazz: Class<out Any?>
                clazz = try {
                    // If the tagged class cannot be loaded, only this entry is dropped and the
                    // rest of the map is still read.
                    Class.forName(className)
                } catch (e: Exception) {
                    return@forEach
                }
                standardGson.fromJson(jsonData, clazz)?.let { o ->
                    container[key] = o
                }
            } else if (jsonData.isJsonArray) {
                val array: JsonArray = jsonData.asJsonArray
                // The last array element holds the class name of the list items
                val lastElement = array.last()
                val className = lastElement.asString
                val clazz: Class<out Any?>
                clazz = try {
                    Class.forName(className)
                } catch (e: Exception) {
                    return@forEach
                }
                val list: MutableList<Any?> = arrayListOf()
                // The index check keeps the trailing class-name tag out of the list.
                array.forEachIndexed { index, iterator ->
                    if (index < array.size() - 1) {
                        list.add(standardGson.fromJson(iterator, clazz))
                    }
                }
                container[key] = list
            } else if (jsonData.isJsonPrimitive) {
                // Parsed as Object, so Gson's defaults apply: a number comes back as Double.
                standardGson.fromJson(jsonData, Any::class.java)?.let { o ->
                    container[key] = o
                }
            }
        }
        return container
    }

    override fun serialize(
        src: ConcurrentHashMap<String, Any>,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        if (src.isEmpty()) {
            return JsonNull.INSTANCE
        }
        val jsonObject = JsonObject()
        val standardGson = Gson()

        src.entries.forEach {
            val key = it.key
            val value = it.value

            // toJsonTree follows the value's runtime class, so subclass fields are written too.
            val serialize = standardGson.toJsonTree(value)
            if (serialize.isJsonObject) {
                serialize.asJsonObject.addProperty(
                    "commonModelType",
                    value::class.java.name
                )
            } else if (serialize.isJsonArray) {
                val array = serialize.asJsonArray
                // Append the item class name so the list can be restored later
                val lastElement: Any? = (value as List<*>).lastOrNull()
                // One class is taken from the last item and used for every item; an empty list is
                // tagged as Object and reads back empty.
                val className = lastElement?.javaClass?.name ?: Any::class.java.name
                array.add(className)
            }
            jsonObject.add(key, serialize)
        }
        return jsonObject
    }
}
