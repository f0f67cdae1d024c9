/*
 * Callback contract, implemented by SearchbarView, for clearing the current search.
 */
package com.bytedance.mivezo.m_wiki.widget

interface SearchbarCallback {
    fun clearSearch()
}
