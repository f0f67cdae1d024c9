/*
 * Null-safe keyword helpers: a null param, or a keyword that is empty after trimming, counts as
 * empty and yields null.
 */
package com.bytedance.mivezo.i_wiki

import android.text.TextUtils

fun WikiRequestParam?.getKeyword(): String? {
    return if (this.isKeywordEmpty()) {
        null
    } else this!!.keyword
}

fun WikiRequestParam?.isKeywordEmpty(): Boolean {
    return this == null || TextUtils.isEmpty(this.keyword) || TextUtils.isEmpty(
        keyword.trim())
}
