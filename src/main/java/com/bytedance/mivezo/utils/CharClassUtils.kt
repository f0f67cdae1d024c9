/*
 * Classifies a whole string as emoji only or punctuation only, and both checks return false for
 * null or empty text.
 */
package com.bytedance.mivezo.utils

/**
 * 判断一段字符的类别
 */
object CharClassUtils {

    /**
     * 整段是一个 emoji（单个码点，或带变体/连接符的组合）
     */
    @JvmStatic
    fun isEmoji(text: String?): Boolean {
        if (text.isNullOrEmpty()) return false
        var i = 0
        while (i < text.length) {
            // Reads by code point, so a character above 0xFFFF such as 0x1F600 is stored as two
            // chars but tested once, and i then advances by 2.
            val cp = text.codePointAt(i)
            if (!isEmojiCodePoint(cp)) return false
            i += Character.charCount(cp)
        }
        return true
    }

    /**
     * 整段都是标点
     */
    @JvmStatic
    fun isPunctuation(text: String?): Boolean {
        if (text.isNullOrEmpty()) return false
        // Checks one UTF-16 char at a time, so a punctuation character above 0xFFFF splits into
        // surrogates and fails.
        return text.all { isPunctuationChar(it) }
    }

    private fun isPunctuationChar(c: Char): Boolean = when (Character.getType(c)) {
        Character.CONNECTOR_PUNCTUATION.toInt(), Character.DASH_PUNCTUATION.toInt(),
        Character.START_PUNCTUATION.toInt(), Character.END_PUNCTUATION.toInt(),
        Character.INITIAL_QUOTE_PUNCTUATION.toInt(), Character.FINAL_QUOTE_PUNCTUATION.toInt(),
        Character.OTHER_PUNCTUATION.toInt() -> true
        else -> false
    }

    /**
     * Each code point is tested alone against these ranges, so joiner and selector code points
     * pass wherever they appear in the string.
     */
    private fun isEmojiCodePoint(cp: Int): Boolean =
        cp in 0x1F000..0x1FAFF ||
            cp in 0x2600..0x27BF ||
            cp in 0x2300..0x23FF ||
            cp in 0x2B00..0x2BFF ||
            cp in 0xFE00..0xFE0F ||
            cp == 0x200D ||
            cp in 0x1F1E6..0x1F1FF ||
            cp in 0xE0020..0xE007F
}
