/*
 * Resolves a dialog's show priority: a PatchProxy result if it reports isSupported, else the
 * model's showPriority, or the overlay level when the model or that value is null.
 */
package com.bytedance.ultraman.uikits.dialog

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.utils.priority.PriorityLevels

object DialogPriority {
    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun resolvePriority(model: KyDialogModel?): Int {
        val redirect = PatchProxy.proxy(arrayOf(model), null, patchRedirect, true, 11914)
        if (redirect.isSupported) {
            return (redirect.result as Int)
        }
        return model?.showPriority ?: PriorityLevels.overlayLevel
    }
}
