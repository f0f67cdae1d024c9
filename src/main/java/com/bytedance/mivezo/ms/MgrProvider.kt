/*
 * Supplies the manager for MSService's lazy holder: invoke delegates to createMgr, which returns a
 * patch's result when a hotfix handles the call and otherwise builds the manager from the app's
 * aid.
 */
package com.bytedance.mivezo.ms

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mobsec.metasec.ml.b_2
import com.bytedance.mobsec.metasec.ml.c_2
import com.bytedance.ultraman.app.AppInfo

object MgrProvider: Function0<b_2?> {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private fun createMgr(): b_2? {
        return PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 9985).run {
            if (isSupported) {
                result as b_2?
            } else c_2.a(AppInfo.getInstatnce().aid)
        }
    }

    override fun invoke(): b_2? {
        return createMgr()
    }
}
