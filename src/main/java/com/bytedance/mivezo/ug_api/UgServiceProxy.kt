/*
 * Singleton IUgService that forwards every call to the implementation registered with
 * ServiceManager, so callers can use the object directly without looking the service up. The
 * delegate is fetched once, when the object is first initialized, and reused afterwards. Each
 * method first asks PatchProxy.proxy with its arguments and its own id, and returns early when the
 * result reports isSupported; getters return the cast result in that case. Otherwise the same
 * method is called on the delegate with the arguments unchanged.
 */
package com.bytedance.mivezo.ug_api

import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.mivezo.uikits.dialog.BaseBottomSheetDialogFragment

object UgServiceProxy : IUgService {

    /**
     * The non-null cast means a null or wrongly typed lookup throws when UgServiceProxy is first
     * touched, not on a later call.
     */
    private val delegate: IUgService = ServiceManager.getService(IUgService::class.java) as IUgService

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun tryShowPushPermissionDialog(context: Context) {
        if (PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 11459).isSupported) {
            return
        }
        delegate.tryShowPushPermissionDialog(context)
    }

    override fun switchAppPushPermission(context: Context, enable: Boolean, callback: () -> Unit) {
        // enable is handed to PatchProxy as a byte, 1 for true and 0 for false, the same encoding
        // UgService uses.
        if (PatchProxy.proxy(arrayOf(context, (if (enable) 1 else 0).toByte(), callback), this, changeQuickRedirect, false, 11460).isSupported) {
            return
        }
        delegate.switchAppPushPermission(context, enable, callback)
    }

    override fun setClickHotAlbumCard(enable: Boolean) {
        if (PatchProxy.proxy(arrayOf((if (enable) 1 else 0).toByte()), this, changeQuickRedirect, false, 11461).isSupported) {
            return
        }
        delegate.setClickHotAlbumCard(enable)
    }

    override fun getPushPermissionDialog(context: Context): BaseBottomSheetDialogFragment {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 11462)
        if (result.isSupported) {
            return result.result as BaseBottomSheetDialogFragment
        }
        return delegate.getPushPermissionDialog(context)
    }

    override fun getPushPermission(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 11463)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return delegate.getPushPermission()
    }
}
