/*
 * Response whose "word_list" JSON array maps to wordList, read by the suggestion preload; null
 * when absent.
 */
package com.bytedance.mivezo.m_wiki.model

import com.bytedance.ultraman.basemodel.BaseResponse2
import com.bytedance.mivezo.i_wiki.SuggestWordItem
import com.google.gson.annotations.SerializedName

class WordListResponse(
    @SerializedName("word_list") val wordList: List<SuggestWordItem>? = null
) : BaseResponse2<WordListResponse>()
