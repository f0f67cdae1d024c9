/*
 * Registers read and write functions that move five parameter value types to and from three
 * carriers: Uri query strings (read from a Uri, written to a Uri.Builder), string-keyed maps, and
 * Bundles. The registration runs once, when the object is first used. Each adapter gets one reader
 * and one writer per carrier. A reader takes the carrier and a key and yields the typed value, or
 * null when the key is absent; a writer stores the value under the key and returns the same
 * carrier. Colors travel as "#RRGGBBAA" text, which parseColor turns back into an Android ARGB
 * int.
 */
package com.bytedance.ies.bullet.service.schema.convert

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import com.bytedance.ies.bullet.service.schema.params.getQueryParameterSafely

internal object ParamConverters {

    val colorAdapter: ParamAdapter<ColorValue> = ClassBoundAdapter(ColorValue::class.java)
    private val intAdapter: ParamAdapter<IntValue> = ClassBoundAdapter(IntValue::class.java)
    val stringAdapter: ParamAdapter<StringValue> = ClassBoundAdapter(StringValue::class.java)
    val pathAdapter: ParamAdapter<PathValue> = ClassBoundAdapter(PathValue::class.java)
    val urlAdapter: ParamAdapter<UrlValue> = ClassBoundAdapter(UrlValue::class.java)

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the five adapters
     * above must stay declared before this block or they would still be null while registering.
     * namedColors, declared later, is only read when a color reader actually runs, after
     * initialization is complete.
     */
    init {
        registerUriConverters()
        registerMapConverters()
        registerBundleConverters()
    }

    private fun registerUriConverters() {
        // A missing query parameter gives null, but a present value that parseColor cannot handle
        // gives its fallback color rather than null.
        colorAdapter.registerReader(Uri::class.java) { source: Uri, key: String ->
            source.getQueryParameterSafely(key)?.run {
                parseColor(this)
            }
        }
        // The color is always appended as "#" plus eight digits, so reading it back takes
        // parseColor's length-8 branch.
        colorAdapter.registerWriter(Uri.Builder::class.java) { source: Uri.Builder, key: String, property: Any? ->
            val value = (property as ColorValue).toColorString()
            value.let { target ->
                source.appendQueryParameter(key, target)
            }
            source
        }

        intAdapter.registerReader(Uri::class.java) { source: Uri, key: String ->
            source.getQueryParameterSafely(key)?.run {
                this
            }?.run { IntValue.fromString(this) }
        }
        intAdapter.registerWriter(Uri.Builder::class.java) { source: Uri.Builder, key: String, property: Any? ->
            val value = (property as IntValue).value.toString()
            value.let { target ->
                source.appendQueryParameter(key, target)
            }
            source
        }

        stringAdapter.registerReader(Uri::class.java) { source: Uri, key: String ->
            source.getQueryParameterSafely(key)?.run {
                this
            }?.run { StringValue.fromString(this) }
        }
        stringAdapter.registerWriter(Uri.Builder::class.java) { source: Uri.Builder, key: String, property: Any? ->
            val value = (property as StringValue).value
            // A null string is skipped, so the key is left out of the query altogether instead of
            // being written as empty.
            value?.let { target ->
                source.appendQueryParameter(key, target)
            }
            source
        }

        pathAdapter.registerReader(Uri::class.java) { source: Uri, key: String ->
            source.getQueryParameterSafely(key)?.run {
                this
            }?.run { PathValue.fromString(this) }
        }
        pathAdapter.registerWriter(Uri.Builder::class.java) { source: Uri.Builder, key: String, property: Any? ->
            val value = (property as PathValue).value
            value?.let { target ->
                source.appendQueryParameter(key, target)
            }
            source
        }

        urlAdapter.registerReader(Uri::class.java) { source: Uri, key: String ->
            source.getQueryParameterSafely(key)?.run {
                this
            }?.run { UrlValue.fromString(this) }
        }
        urlAdapter.registerWriter(Uri.Builder::class.java) { source: Uri.Builder, key: String, property: Any? ->
            val value = (property as UrlValue).value
            value?.let { target ->
                source.appendQueryParameter(key, target)
            }
            source
        }
    }

    private fun registerMapConverters() {
        colorAdapter.registerReader(Map::class.java) { source: Map<*, *>, key: String ->
            source[key]?.run {
                // Entries that are not strings, such as a boxed Int, are treated the same as a
                // missing key and give null.
                this as? String
            }?.run {
                parseColor(this)
            }
        }
        colorAdapter.registerWriter(Map::class.java) { source: Map<*, *>, key: String, property: Any? ->
            val map = source as MutableMap<String, Any>
            val value = (property as ColorValue).toColorString()
            value.let { target ->
                map[key] = target
            }
            map
        }

        intAdapter.registerReader(Map::class.java) { source: Map<*, *>, key: String ->
            source[key]?.run {
                this as? String
            }?.run { IntValue.fromString(this) }
        }
        intAdapter.registerWriter(Map::class.java) { source: Map<*, *>, key: String, property: Any? ->
            val map = source as MutableMap<String, Any>
            // Ints are stored in the map as strings because the map reader ignores any entry that
            // is not a String.
            val value = (property as IntValue).value.toString()
            value.let { target ->
                map[key] = target
            }
            map
        }

        stringAdapter.registerReader(Map::class.java) { source: Map<*, *>, key: String ->
            source[key]?.run {
                this as? String
            }?.run { StringValue.fromString(this) }
        }
        stringAdapter.registerWriter(Map::class.java) { source: Map<*, *>, key: String, property: Any? ->
            val map = source as MutableMap<String, Any>
            val value = (property as StringValue).value
            // When the value is null nothing is put, so any existing entry under key stays
            // unchanged.
            value?.let { target ->
                map[key] = target
            }
            map
        }

        pathAdapter.registerReader(Map::class.java) { source: Map<*, *>, key: String ->
            source[key]?.run {
                this as? String
            }?.run { PathValue.fromString(this) }
        }
        pathAdapter.registerWriter(Map::class.java) { source: Map<*, *>, key: String, property: Any? ->
            val map = source as MutableMap<String, Any>
            val value = (property as PathValue).value
            value?.let { target ->
                map[key] = target
            }
            map
        }

        urlAdapter.registerReader(Map::class.java) { source: Map<*, *>, key: String ->
            source[key]?.run {
                this as? String
            }?.run { UrlValue.fromString(this) }
        }
        urlAdapter.registerWriter(Map::class.java) { source: Map<*, *>, key: String, property: Any? ->
            val map = source as MutableMap<String, Any>
            val value = (property as UrlValue).value
            value?.let { target ->
                map[key] = target
            }
            map
        }
    }

    private fun registerBundleConverters() {
        // Each Bundle reader checks containsKey first so that an absent key yields null without
        // calling the getter.
        colorAdapter.registerReader(Bundle::class.java) { source: Bundle, key: String ->
            if (source.containsKey(key)) {
                // getString yields null when the entry holds another type, so such an entry reads
                // as null rather than the fallback color.
                source.getString(key)
                        ?.run {
                            parseColor(this)
                        }
            } else {
                null
            }
        }
        colorAdapter.registerWriter(Bundle::class.java) { source: Bundle, key: String, property: Any? ->
            val value = (property as ColorValue).toColorString()
            value.let { target ->
                source.putString(key, target)
            }
            source
        }

        intAdapter.registerReader(Bundle::class.java) { source: Bundle, key: String ->
            if (source.containsKey(key)) {
                // If the entry holds a non-int, Bundle.getInt falls back to 0, so the reader
                // returns an IntValue of 0 rather than null.
                source.getInt(key)
                        .run { IntValue.fromInt(this) }
            } else {
                null
            }
        }
        intAdapter.registerWriter(Bundle::class.java) { source: Bundle, key: String, property: Any? ->
            val value = (property as IntValue).value
            value.let { target ->
                source.putInt(key, target)
            }
            source
        }

        stringAdapter.registerReader(Bundle::class.java) { source: Bundle, key: String ->
            if (source.containsKey(key)) {
                source.getString(key)
                        ?.run {
                            this
                        }?.run { StringValue.fromString(this) }
            } else {
                null
            }
        }
        stringAdapter.registerWriter(Bundle::class.java) { source: Bundle, key: String, property: Any? ->
            val value = (property as StringValue).value
            // Unlike the Uri and Map writers, a null value is still put; containsKey then becomes
            // true and the reader gets null from getString.
            source.putString(key, value)
            source
        }

        pathAdapter.registerReader(Bundle::class.java) { source: Bundle, key: String ->
            if (source.containsKey(key)) {
                source.getString(key)
                        ?.run {
                            this
                        }?.run { PathValue.fromString(this) }
            } else {
                null
            }
        }
        pathAdapter.registerWriter(Bundle::class.java) { source: Bundle, key: String, property: Any? ->
            val value = (property as PathValue).value
            source.putString(key, value)
            source
        }

        urlAdapter.registerReader(Bundle::class.java) { source: Bundle, key: String ->
            if (source.containsKey(key)) {
                source.getString(key)
                        ?.run {
                            this
                        }?.run { UrlValue.fromString(this) }
            } else {
                null
            }
        }
        urlAdapter.registerWriter(Bundle::class.java) { source: Bundle, key: String, property: Any? ->
            val value = (property as UrlValue).value
            source.putString(key, value)
            source
        }
    }

    /**
     * Turns the RRGGBBAA text written by toColorString into the AARRGGBB order Color.parseColor
     * expects, e.g. "11223380" becomes "80112233"; any other length is returned as is.
     */
    private fun String.moveAlphaToFront(): String {
        return when (this.length) {
            8 -> {
                this.takeLast(2) + this.dropLast(2)
            }
            else -> this
        }
    }

    /**
     * Writes an AARRGGBB color in the "#RRGGBBAA" form parseColor reads back, e.g. 0x80112233
     * becomes "#11223380".
     */
    private fun ColorValue.toColorString(): String {
        // %08X pads to eight digits, so 0xFF becomes "000000FF" and is written as "#0000FF00".
        // Ints with an alpha of 0x80 or more are negative and print as their two's-complement hex.
        val argb = String.format("%08X", value)
        return "#" + argb.drop(2) + argb.take(2)
    }

    /**
     * Doubles each digit of three-digit shorthand and prefixes opaque alpha, e.g. "abc" becomes
     * "FFaabbcc"; other lengths pass through.
     */
    private fun String.expandShortHex(): String {
        return when (this.length) {
            3 -> {
                "FF${this[0]}${this[0]}${this[1]}${this[1]}${this[2]}${this[2]}"
            }
            else -> this
        }
    }

    /**
     * Names are matched exactly and before the leading # is removed. "White" or "#white" therefore
     * fall through to the length checks and, at five characters, end as the fallback color.
     */
    private val namedColors = mapOf(
            "white" to "#FFFFFFFF",
            "black" to "#FF000000",
            "transparent" to "#00000000"
    )

    /**
     * Accepts the three names, or hex with an optional leading # in 3, 6 or 8 digits, where 8
     * digits are read as RRGGBBAA. Any other length, or digits Color.parseColor rejects, yields
     * the fallback ColorValue instead of an exception.
     */
    private fun parseColor(color: String): ColorValue {
        // returned when the color cannot be parsed
        val defaultColor = ColorValue(-2)
        var colorWithHash = color
        try {
            return if (namedColors.keys.contains(colorWithHash)) {
                val androidColor = Color.parseColor(namedColors[colorWithHash])
                ColorValue(androidColor)
            } else {
                if (colorWithHash.startsWith("#")) {
                    colorWithHash = colorWithHash.substring(1)
                }
                val newColor = when (colorWithHash.length) {
                    3 -> {
                        colorWithHash.expandShortHex().let {
                            Color.parseColor("#$it")
                        }
                    }
                    // Six digits are taken as opaque, e.g. "112233" parses as 0xFF112233.
                    6 -> {
                        colorWithHash.let {
                            Color.parseColor("#FF$it")
                        }
                    }
                    // This reverses toColorString: "11223380" becomes "80112233" and parses to
                    // 0x80112233.
                    8 -> {
                        val moveAlpha = colorWithHash.moveAlphaToFront()
                        Color.parseColor("#$moveAlpha")
                    }
                    else -> null
                }
                // A length other than 3, 6 or 8, e.g. "#1234", leaves newColor null and so returns
                // the fallback.
                return newColor?.run {
                    ColorValue(this)
                } ?: defaultColor
            }
        } catch (e: Exception) {
            // Color.parseColor throws IllegalArgumentException for non-hex digits such as
            // "12345G"; the trace is printed and the fallback is returned below.
            e.printStackTrace()
        }
        return defaultColor
    }

}
