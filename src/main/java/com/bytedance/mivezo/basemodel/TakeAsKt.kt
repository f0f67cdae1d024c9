/*
 * Loose conversions used by StringValue; each returns null instead of throwing when the value does
 * not fit.
 */
package com.bytedance.mivezo.basemodel

/**
 * 把松散类型的值（如埋点参数里的值）读成指定类型，读不出时为 null
 */
fun Any?.takeAsString(): String? = when (this) {
    null -> null
    is String -> this
    is Number, is Boolean, is Char -> toString()
    else -> null
}

/**
 * Strings match ignoring case, so "TRUE" gives true and "yes" gives null; the number 0.5 truncates
 * to 0 and gives false.
 */
fun Any?.takeAsBoolean(): Boolean? = when (this) {
    is Boolean -> this
    is Number -> toInt() != 0
    is String -> when (lowercase()) {
        "true", "1" -> true
        "false", "0" -> false
        else -> null
    }
    else -> null
}

fun Any?.takeAsInt(): Int? = when (this) {
    is Number -> toInt()
    is String -> toIntOrNull()
    is Boolean -> if (this) 1 else 0
    else -> null
}

fun Any?.takeAsLong(): Long? = when (this) {
    is Number -> toLong()
    is String -> toLongOrNull()
    is Boolean -> if (this) 1L else 0L
    else -> null
}

/**
 * No Boolean branch, so true gives null.
 */
fun Any?.takeAsDouble(): Double? = when (this) {
    is Number -> toDouble()
    is String -> toDoubleOrNull()
    else -> null
}
