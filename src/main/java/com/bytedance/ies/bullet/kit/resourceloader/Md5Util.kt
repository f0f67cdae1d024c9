/*
 * Computes MD5 digests of byte arrays or UTF-8 text as lowercase hex strings, with toHex passing
 * each whole digest to encodeHex.
 */
package com.bytedance.ies.bullet.kit.resourceloader

import java.nio.charset.Charset
import java.security.MessageDigest

object Md5Util {

    private val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

    private fun toHex(bytes: ByteArray): String {
        return encodeHex(bytes, 0, bytes.size)
    }

    /**
     * Returns an empty string, never null, for null or empty input and when the digest throws.
     */
    fun md5Hex(bytes: ByteArray?): String {
        if (bytes != null) {
            try {
                if (!bytes.isEmpty()) {
                    val instance = MessageDigest.getInstance("MD5")
                    instance.update(bytes)
                    return Md5Util.toHex(instance.digest())
                }
            } catch (e: Exception) {
                return ""
            }

        }
        return ""
    }

    /**
     * Unlike the byte version, this returns null for null or empty text and when hashing fails.
     */
    fun md5Hex(text: String?): String? {
        if (text != null) {
            try {
                if (!text.isEmpty()) {
                    val instance = MessageDigest.getInstance("MD5")
                    val charset = Charset.forName("UTF-8")
                    val bytes = text!!.toByteArray(charset)
                    instance.update(bytes)
                    return Md5Util.toHex(instance.digest())
                }
            } catch (e: Exception) {
                return null
            }

        }
        return null
    }

    private fun encodeHex(bytes: ByteArray, offset: Int, length: Int): String {
        // Throws IndexOutOfBoundsException unless the range lies inside the array; each byte
        // yields two chars, so a 16-byte digest gives 32.
        if (offset >= 0 && offset + length <= bytes.size) {
            val chars = CharArray(length * 2)
            var charIndex = 0
            var byteIndex = 0
            while (byteIndex < length) {
                // Unsigned value of the byte, split into high and low nibble
                val value = bytes[byteIndex + offset].toInt() and 255
                // next is the low-nibble slot, and charIndex then moves past both chars.
                val next = charIndex + 1
                // For byte 0xAB the value is 171: 171 shr 4 is 10, giving 'a', and 171 and 15 is
                // 11, giving 'b'.
                chars[charIndex] = HEX_DIGITS[value shr 4]
                charIndex = next + 1
                chars[next] = HEX_DIGITS[value and 15]
                byteIndex++
            }
            return String(chars, 0, chars.size)
        }
        throw IndexOutOfBoundsException()
    }
}
