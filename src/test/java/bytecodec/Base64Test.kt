/*
 * Checks the file's `encode` and `decode`: a padded round trip, URL-safe '-' and '_' decoding like
 * '+' and '/', and null for a bad character or a lone trailing one.
 */
package bytecodec

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class Base64Test {
    @Test
    fun encodeThenDecodeGivesBackTheBytes() {
        val bytes = byteArrayOf(0, -1, 2, 100, -128, 7, 42)
        val text = encode(bytes)
        assertEquals("AP8CZIAHKg==", text)
        assertArrayEquals(bytes, decode(text))
    }

    @Test
    fun urlSafeAlphabetDecodes() {
        assertArrayEquals(byteArrayOf(-5, -1), decode("-_8"))
        assertArrayEquals(decode("+/8="), decode("-_8"))
    }

    @Test
    fun invalidCharacterOrLoneCharacterGivesNull() {
        assertNull(decode("ab*d"))
        assertNull(decode("abcde"))
    }
}
