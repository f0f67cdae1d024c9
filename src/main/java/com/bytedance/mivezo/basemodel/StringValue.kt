/*
 * Static Java-callable wrappers; each passes the value to the matching takeAs extension, so the
 * conversion rules and null results are defined there.
 */
package com.bytedance.mivezo.basemodel

/**
 * 把表里松散类型的值读成指定类型，读不出时为 null
 */
object StringValue {
    @JvmStatic
    fun toLongOrNull(value: Any?): Long? = value.takeAsLong()

    @JvmStatic
    fun toDoubleOrNull(value: Any?): Double? = value.takeAsDouble()

    @JvmStatic
    fun toIntOrNull(value: Any?): Int? = value.takeAsInt()

    @JvmStatic
    fun toBooleanOrNull(value: Any?): Boolean? = value.takeAsBoolean()

    @JvmStatic
    fun toStringOrNull(value: Any?): String? = value.takeAsString()
}
