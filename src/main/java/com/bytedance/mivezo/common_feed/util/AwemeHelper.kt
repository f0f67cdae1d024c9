/*
 * Null-tolerant checks on Aweme and UrlModel, offered as static functions and as extensions on
 * nullable receivers.
 */
package com.bytedance.mivezo.common_feed.util

import android.text.TextUtils
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.basemodel.UrlModel

object AwemeHelper {

    /**
     * A null aweme never matches; a null id matches a null aid or vid, because TextUtils.equals
     * treats two nulls as equal.
     */
    @JvmStatic
    fun matchesId(aweme: Aweme?, id: String?) : Boolean{
        val aweme2Check = aweme ?: return false
        if (TextUtils.equals(aweme2Check.aid, id)) {
            return true
        }
        if (TextUtils.equals(aweme2Check.video?.vid, id)) {
            return true
        }
        return false
    }

    @JvmStatic
    fun hasUrls(model: UrlModel?) : Boolean{
        return model?.urlList?.isNotEmpty()?:false
    }
}

fun Aweme?.matchesId(id: String?): Boolean = AwemeHelper.matchesId(this, id)

fun UrlModel?.hasUrls(): Boolean = AwemeHelper.hasUrls(this)
