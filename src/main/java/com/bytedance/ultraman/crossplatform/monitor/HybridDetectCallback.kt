/*
 * Receives detection callbacks for a view and only logs them under the KyHybridMonitorHelper tag.
 * One callback reports how long detection took and the other reports the blank-screen state. It
 * keeps no state and changes nothing on the view.
 */
package com.bytedance.ultraman.crossplatform.monitor

import android.view.View
import com.bytedance.android.monitor.e.b_2
import com.bytedance.android.monitorV2.webview.b.e
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class HybridDetectCallback : e {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect?=null
    }
    override fun a(view: View, costTime: Long) {
        val args = arrayOf<Any?>(view,costTime)
        if(PatchProxy.proxy(args, this, changeQuickRedirect,false, 3845).isSupported){
            return
        }
        b_2.b("KyHybridMonitorHelper", "onDetectCost() called with: view = $view, costTime = $costTime")
    }

    override fun a(view: View, blankState: Int) {
        val args = arrayOf<Any?>(view,blankState)
        if(PatchProxy.proxy(args, this, changeQuickRedirect,false, 3846).isSupported){
            return
        }
        // Only 1 and 2 are named. Any other value, such as 0 or -1, is logged as DETECT_FAIL next
        // to the raw number.
        val blankMsg = when (blankState) {
            1 -> "BLANK_SCREEN"
            2 -> "NORMAL_SCREEN"
            else -> "DETECT_FAIL"
        }
        b_2.b("KyHybridMonitorHelper", "onDetectResult() called with: view = $view, blankState = $blankState, blankMsg = $blankMsg")
    }
}
