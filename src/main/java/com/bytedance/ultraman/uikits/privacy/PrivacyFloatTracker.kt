/*
 * Reports analytics events for a privacy prompt float: a plain event when it shows, and a click
 * event for each button on the main float and on the disagree float. Each click event carries a
 * button_name parameter chosen by the Boolean argument. Each method first asks PatchProxy and
 * returns without reporting when that call is supported.
 */
package com.bytedance.ultraman.uikits.privacy

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.utils.event.EventTracker
import com.bytedance.ultraman.utils.event.RuleParams

object PrivacyFloatTracker {

    @JvmField
    var quickRedirect: ChangeQuickRedirect? = null

    fun trackPrivacyFloatShow() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 12026).isSupported) {
            return
        }
        EventTracker.instance.onEvent("privacy_float_show")
    }

    fun trackFloatClick(isYes: Boolean) {
        // The Boolean is handed to PatchProxy as a byte, 1 or 0; for example,
        // trackFloatClick(false) reports privacy_float_click with button_name disagree.
        if (PatchProxy.proxy(arrayOf<Any>((if (isYes) 1 else 0).toByte()), this, quickRedirect, false, 12027).isSupported) {
            return
        }
        val params = RuleParams.factory.create().put("button_name", if (isYes) "agree" else "disagree").params
        EventTracker.instance.reportEvent("privacy_float_click", params)
    }

    fun trackDisagreeFloatClick(isYes: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>((if (isYes) 1 else 0).toByte()), this, quickRedirect, false, 12025).isSupported) {
            return
        }
        // Works like trackFloatClick but uses its own labels: true gives agree_and_continue and
        // false gives give_up.
        val params = RuleParams.factory.create().put("button_name", if (isYes) "agree_and_continue" else "give_up").params
        EventTracker.instance.reportEvent("privacy_disagree_float_click", params)
    }
}
