/*
 * A suggest-word entry that Gson fills from the word_id, word and cover keys, with equality based
 * on the values of all three fields.
 */
package com.bytedance.mivezo.i_wiki

import com.bytedance.mivezo.basemodel.UrlModel
import com.google.gson.annotations.SerializedName

class SuggestWordItem constructor(
    @SerializedName("word_id")
    private val wordId: Int = 0,
    @SerializedName("word")
    val word: String = "",
    @SerializedName("cover")
    val cover: UrlModel? = null
) {
    /**
     * Equal only when wordId, word and cover all match; cover is compared with UrlModel's own
     * equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is SuggestWordItem) {
            return wordId == other.wordId && word == other.word
                    && cover == other.cover
        }
        return false
    }

    /**
     * Combines the fields in the same order as equals, with factor 31; a null cover contributes 0.
     */
    override fun hashCode(): Int {
        var result = wordId
        result = 31 * result + word.hashCode()
        result = 31 * result + (cover?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SuggestWordItem(wordId=$wordId, word=$word, cover=$cover)"
    }
}
