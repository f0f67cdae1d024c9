package bytecodec

internal fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    // OR-ing keeps any set sign bit, so one test catches a negative offset or count. Writing size
    // - offset avoids overflowing offset + byteCount.
    if ((offset or byteCount) < 0 || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}

/**
 * No bounds check is done, so callers must ensure both ranges fit. A byteCount of 0 returns true.
 */
internal inline fun rangeEquals(
    a: ByteArray,
    aOffset: Int,
    b: ByteArray,
    bOffset: Int,
    byteCount: Int
): Boolean {
    for (i in 0 until byteCount) {
        if (a[i + aOffset] != b[i + bOffset]) return false
    }
    return true
}

/** Returns the value with its bytes in reverse order. */
fun reverseBytes(s: Short): Short {
    val i = s.toInt() and 0xffff
    // and and shl group left to right: (i and 0xff) shl 8. For example, 0x1234 becomes 0x3412.
    return (i and 0xff shl 8 or (i and 0xff00 ushr 8)).toShort()
}

/** Returns the value with its bytes in reverse order. */
internal fun reverseBytes(i: Int): Int {
    // -0x1000000 is 0xFF000000. ushr keeps the sign bit from spreading.
    return i and -0x1000000 ushr 24 or (i and 0xff0000 ushr 8) or (i and 0xff00 shl 8) or (i and 0xff shl 24)
}

/** Returns the value with its bytes in reverse order. */
fun reverseBytes(v: Long): Long {
    var value = v
    // Swap adjacent bytes, then 16-bit pairs, then the two 32-bit halves.
    value = value and 0x00FF00FF00FF00FFL shl 8 or (value ushr 8 and 0x00FF00FF00FF00FFL)
    value = value and 0x0000FFFF0000FFFFL shl 16 or (value ushr 16 and 0x0000FFFF0000FFFFL)
    return value shl 32 or (value ushr 32)
}
