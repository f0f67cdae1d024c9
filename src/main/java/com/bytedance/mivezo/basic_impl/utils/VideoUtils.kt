/*
 * Null-safe Aweme and UrlModel checks for matching an id and for testing whether a url list
 * exists.
 */
package com.bytedance.mivezo.basic_impl.utils

import android.text.TextUtils
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.basemodel.UrlModel

/**
 * TextUtils.equals treats two nulls as equal, so a null id matches an Aweme whose aid is null.
 */
fun Aweme?.matchesAwemeId(id: String?): Boolean {
    if (this == null) return false

    //正常aid匹配
    if (TextUtils.equals(this.aid, id)) return true

    //视频id匹配
    if (TextUtils.equals(this.video?.vid, id)) return true

    return false
}


fun UrlModel?.hasUrlList(): Boolean {
    if (this == null || this.urlList == null) return false
    return this.urlList!!.isNotEmpty()
}
