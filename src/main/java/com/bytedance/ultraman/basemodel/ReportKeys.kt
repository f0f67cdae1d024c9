/*
 * Supplies a fixed list of eleven report parameter names, unless PatchProxy.proxy supplies one
 * instead.
 */
package com.bytedance.ultraman.basemodel

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

object ReportKeys {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    val keys: List<String>
        get() {
            val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 701)
            return if (proxy.isSupported) {
                proxy.result as List<String>
            } else listOf("enter_from", "enter_method", "impr_id", "request_id", "log_pb", "search_id", "group_id", "album_id", "author_id", "trending_topic_id", "trending_topic_name")
        }
}
