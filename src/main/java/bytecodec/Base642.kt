package bytecodec

/** Standard Base64 alphabet. */
private val STANDARD_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toUtf8Bytes()

/** URL-safe Base64 alphabet. */
private val URL_SAFE_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".toUtf8Bytes()

/**
 * Accepts both alphabets, even mixed ('+' or '-', '/' or '_'). Padding is optional. Returns null
 * on an invalid character or a lone trailing character.
 */
fun decode(data: String): ByteArray? {
    // Ignore trailing '=' padding and whitespace from the input.
    var limit = data.length
    // Only trailing padding and whitespace are trimmed. An '=' earlier in the input reaches the
    // invalid-character branch and fails.
    while (limit > 0) {
        val c = data[limit - 1]
        if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
            break
        }
        limit--
    }

    // If the input includes whitespace, this output array will be longer than necessary.
    val decoded = ByteArray((limit.toLong() * 6L / 8L).toInt())
    var outCount = 0
    var inCount = 0

    var word = 0
    for (pos in 0 until limit) {
        val c = data[pos]

        val bits: Int
        if (c >= 'A' && c <= 'Z') {
            // 'A'..'Z' map to 0..25
            bits = c - 'A'
        } else if (c >= 'a' && c <= 'z') {
            // 'a'..'z' map to 26..51
            bits = c.toInt() - 71
        } else if (c >= '0' && c <= '9') {
            // '0'..'9' map to 52..61
            bits = c.toInt() + 4
        } else if (c == '+' || c == '-') {
            bits = 62
        } else if (c == '/' || c == '_') {
            bits = 63
        } else if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
            continue
        } else {
            return null // Encountered a character that's not a valid base64 character.
        }

        // Append this char's 6 bits to the word.
        word = word shl 6 or bits

        // Skipped whitespace is not counted, so groups of four can span line breaks.
        inCount++

        // For every 4 chars of input, we accumulate 24 bits of output. Emit 3 bytes.
        if (inCount % 4 == 0) {
            // word is never reset. Bits from earlier groups sit above bit 23 and are dropped by
            // toByte.
            decoded[outCount++] = (word shr 16).toByte()
            decoded[outCount++] = (word shr 8).toByte()
            decoded[outCount++] = word.toByte()
        }
    }

    val lastWordChars = inCount % 4
    if (lastWordChars == 1) {
        // We read 1 char followed by "===". But 6 bits is a truncated byte! Fail.
        return null
    } else if (lastWordChars == 2) {
        // We read 2 chars followed by "==". Emit 1 byte with 8 of those 12 bits.
        word = word shl 12
        // The 4 unused low bits are dropped without checking that they are zero.
        decoded[outCount++] = (word shr 16).toByte()
    } else if (lastWordChars == 3) {
        // We read 3 chars, followed by "=". Emit 2 bytes for 16 of those 18 bits.
        word = word shl 6
        decoded[outCount++] = (word shr 16).toByte()
        decoded[outCount++] = (word shr 8).toByte()
    }

    // If we sized our out array perfectly, we're done.
    if (outCount == decoded.size) return decoded

    // Copy the decoded bytes to a new, right-sized array.
    val out = ByteArray(outCount)
    copyBytes(decoded, 0, out, 0, outCount)
    return out
}

fun encode(src: ByteArray, map: ByteArray = STANDARD_ALPHABET): String {
    // Four chars per started 3-byte group. For example, 5 bytes give 4 * 7 / 3 = 8 chars. Empty
    // input gives "".
    val dst = ByteArray(4 * ((src.size + 2) / 3))
    // This is the largest multiple of 3. The 1 or 2 leftover bytes are padded below.
    val length = src.size - src.size % 3
    var s = 0
    var d = 0
    while (s < length) {
        val b0 = src[s++]
        val b1 = src[s++]
        val b2 = src[s++]
        // "and 0xff" undoes the sign extension of negative bytes before shifting.
        dst[d++] = map[(b0.toInt() and 0xff) shr 2]
        dst[d++] = map[b0.toInt() and 0x03 shl 4 or ((b1.toInt() and 0xff) shr 4)]
        dst[d++] = map[b1.toInt() and 0x0f shl 2 or ((b2.toInt() and 0xff) shr 6)]
        dst[d++] = map[b2.toInt() and 0x3f]
    }
    when (src.size - length) {
        1 -> {
            val b0 = src[s++]
            dst[d++] = map[(b0.toInt() and 0xff) shr 2]
            dst[d++] = map[b0.toInt() and 0x03 shl 4]
            dst[d++] = '='.toByte()
            dst[d++] = '='.toByte()
        }
        2 -> {
            val b0 = src[s++]
            val b1 = src[s++]
            dst[d++] = map[(b0.toInt() and 0xff) shr 2]
            dst[d++] = map[b0.toInt() and 0x03 shl 4 or ((b1.toInt() and 0xff) shr 4)]
            dst[d++] = map[b1.toInt() and 0x0f shl 2]
            dst[d++] = '='.toByte()
        }
    }

    return dst.toUtf8String()
}
