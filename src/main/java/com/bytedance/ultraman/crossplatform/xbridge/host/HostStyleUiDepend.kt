/*
 * Supplies host UI actions through IHostStyleUIDepend. Every method first asks PatchProxy, and
 * when the result reports isSupported, its result is cast to Boolean? and returned. Otherwise
 * showToast shows the toast through ToastHelper and returns true. The loading, dialog and action
 * sheet methods fall back to the interface's own implementations via super.
 */
package com.bytedance.ultraman.crossplatform.xbridge.host

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.xbridge.base.runtime.depend.ActionSheetBuilder
import com.bytedance.ies.xbridge.base.runtime.depend.DialogBuilder
import com.bytedance.ies.xbridge.base.runtime.depend.IHostStyleUIDepend
import com.bytedance.ies.xbridge.base.runtime.depend.ShowActionSheetListener
import com.bytedance.ies.xbridge.base.runtime.depend.ToastBuilder
import com.bytedance.ies.xbridge.model.b.c_2
import com.bytedance.mivezo.uikits.utils.ToastHelper

class HostStyleUiDepend : IHostStyleUIDepend {

    companion object {
        /**
         * Starts null and is passed to the PatchProxy call in each method of this class.
         */
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun hideLoading(loadingParams: c_2?): Boolean? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(loadingParams), this, quickRedirect, false, 3956)
        if (result.isSupported) {
            // A null result passes through as null. A non-Boolean result makes this cast throw
            // ClassCastException.
            return result.result as Boolean?
        }
        // Delegates to the IHostStyleUIDepend default with the same params.
        return super.hideLoading(loadingParams)
    }

    override fun showLoading(loadingParams: c_2?): Boolean? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(loadingParams), this, quickRedirect, false, 3958)
        if (result.isSupported) {
            return result.result as Boolean?
        }
        return super.showLoading(loadingParams)
    }

    override fun showDialog(dialogBuilder: DialogBuilder): Boolean? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(dialogBuilder), this, quickRedirect, false, 3955)
        if (result.isSupported) {
            return result.result as Boolean?
        }
        return super.showDialog(dialogBuilder)
    }

    override fun showToast(toastBuilder: ToastBuilder): Boolean? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(toastBuilder), this, quickRedirect, false, 3957)
        if (result.isSupported) {
            return result.result as Boolean?
        }
        // A null message is shown as an empty string rather than skipped. True is returned
        // whatever ToastHelper does.
        ToastHelper.showToast(toastBuilder.message ?: "")
        return true
    }

    override fun showActionSheet(actionSheetBuilder: ActionSheetBuilder, showActionSheetListener: ShowActionSheetListener): Boolean? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(actionSheetBuilder, showActionSheetListener), this, quickRedirect, false, 3959)
        if (result.isSupported) {
            return result.result as Boolean?
        }
        // The builder and listener both go to the interface default unchanged.
        return super.showActionSheet(actionSheetBuilder, showActionSheetListener)
    }
}
