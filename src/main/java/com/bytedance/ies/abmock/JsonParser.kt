/*
 * Deserialises JSON into the given class with the Gson from GsonHolder.get(); Java callers reach
 * it as JsonParser.parseJson.
 */
@file:JvmName("JsonParser")

package com.bytedance.ies.abmock

fun <T> parseJson(json: String, clazz: Class<T>): T {
    return GsonHolder.get().fromJson(json, clazz)
}
