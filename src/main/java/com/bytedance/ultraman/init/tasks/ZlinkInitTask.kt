/*
 * Calls DeepLinkManager.init() and then the DeepLinkApi referrer-and-upload method with the app
 * context and false. Both calls happen only when PrivacyDialogManager reports the privacy terms as
 * agreed; otherwise run() does nothing.
 */
package com.bytedance.ultraman.init.tasks

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.c.b_2
import com.bytedance.ug.sdk.deeplink.DeepLinkApi
import com.bytedance.ultraman.app.MivezoApplication
import com.bytedance.mivezo.uikits.privacy.PrivacyDialogManager
import com.bytedance.mivezo.utils.DeepLinkManager

class ZlinkInitTask : b_2() {
    companion object {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(
                emptyArray<Any>(), this,
                changeQuickRedirect, false, 5602
            ).isSupported
        ) {
            return
        }
        // The check happens once per run(), with no retry here. If privacy is not yet agreed at
        // that moment, this run skips both calls.
        if (PrivacyDialogManager.isPrivacyAgreed()){
            DeepLinkManager.init()
            DeepLinkApi.referrerAndUploadForHuaWei(MivezoApplication.getAppContext(),false)
        }
    }
}
