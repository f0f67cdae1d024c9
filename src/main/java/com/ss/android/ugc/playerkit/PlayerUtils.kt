/*
 * Static helpers that convert booleans to 1/0 and back, where only 1 reads as true, and map codec
 * types 0–2 to names.
 */
package com.ss.android.ugc.playerkit

object PlayerUtils {

    @JvmStatic
    fun boolToInt(b: Boolean): Int {
        return if (b) 1 else 0
    }

    @JvmStatic
    fun intToBool(i: Int): Boolean {
        return 1 == i
    }

    @JvmStatic
    fun codecName(codecType: Int): String {
        // Unknown codec types fall back to "h264".
        var name = "h264"
        when (codecType) {
            2 -> name = "bytevc2"
            1 -> name = "bytevc1"
            0 -> name = "h264"
        }
        return name
    }

    @JvmStatic
    fun isValidCodecType(codecType: Int): Boolean {
        return codecType in 0..2
    }
}
