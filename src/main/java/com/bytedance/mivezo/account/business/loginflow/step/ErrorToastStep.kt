/*
 * Shows one toast for a flow error, chosen from its code and message.
 */
package com.bytedance.mivezo.account.business.loginflow.step

import com.bytedance.mivezo.account.business.common.BaseAccountFlowFragment
import com.bytedance.mivezo.uikits.utils.ToastHelper

class ErrorToastStep(
    fragment: BaseAccountFlowFragment,
    private val errorCode: Int,
    private val errorMessage: String?
) : AccountFlowStep(fragment) {

    /**
     * Checks run in order: any negative code wins over the message, codes 1 and 6 share one toast,
     * and only other codes with a non-empty message show that text; always returns true.
     */
    fun showError(): Boolean {
        if (errorCode < 0) {
            ToastHelper.showToast(2131820799)
        } else if (errorCode == 1) {
            ToastHelper.showToast(2131821308)
        } else if (errorCode == 6) {
            ToastHelper.showToast(2131821308)
        } else if (errorMessage == null || errorMessage.isEmpty()) {
            ToastHelper.showToast(2131820951)
        } else {
            ToastHelper.showToast(errorMessage)
        }
        return true
    }

}
