/*
 * Writes debug logs under a tag prefixed with ChannelLog_, so a caller tag of list becomes
 * ChannelLog_list.
 */
package com.bytedance.ultraman.channel.request

import com.bytedance.common.utility.Logger
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

object ChannelLogger {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun log(tag: String, message: String?) {
        if (PatchProxy.proxy(arrayOf(tag, message), this, changeQuickRedirect, false, 2459).isSupported) {
            return
        }
        // A null message is handed to Logger.d unchanged.
        Logger.d("ChannelLog_$tag", message)
    }
}
