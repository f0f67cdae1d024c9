/*
 * Pairs a suggestion response with its requesting keyword and impression id.
 */
package com.bytedance.mivezo.m_wiki.viewmodel

import com.bytedance.mivezo.m_wiki.model.TeenSearchSugWordResponse

class SugWordResult(val response: TeenSearchSugWordResponse?, val inputKeyword: String, val imprId: String)
