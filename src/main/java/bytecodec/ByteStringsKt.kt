package bytecodec

/**
 * Copies `byteCount` bytes from [src] starting at [srcOffset] to [dest] starting
 * at [dstOffset].
 */
fun copyBytes(src: ByteArray, srcOffset: Int, dest: ByteArray, dstOffset: Int, byteCount: Int) {
    // Follows System.arraycopy: it throws if either range falls outside its array, and overlapping
    // ranges within one array copy correctly.
    System.arraycopy(src, srcOffset, dest, dstOffset, byteCount)
}

/**
 * Malformed UTF-8 sequences are replaced, not rejected.
 */
fun ByteArray.toUtf8String(): String = String(this, Charsets.UTF_8)

fun String.toUtf8Bytes():ByteArray = this.toByteArray(Charsets.UTF_8)
