/*
 * Implements IUgService by forwarding each call to push-permission helpers. Guide dialog checks
 * and dialog creation use a new PushPermissionGuideHelper on each call. Switching and querying the
 * permission go through static InAppPushPermission calls. The hot album card flag is written to
 * PushPermissionGuideHelper.HOT_ALBUM_CARD_PREF. Every method first passes its arguments to
 * PatchProxy.proxy, with booleans packed as a byte of 1 or 0, together with changeQuickRedirect
 * and an id for that method. When the result reports isSupported, the method returns at once and
 * the helper is not called; methods with a return value hand back result.result cast to their
 * type.
 */
package com.bytedance.mivezo.ug.service

import android.content.Context
import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.push.InAppPushPermission
import com.bytedance.ultraman.push.PushPermissionGuideHelper
import com.bytedance.mivezo.ug_api.IUgService
import com.bytedance.mivezo.uikits.dialog.BaseBottomSheetDialogFragment

@Keep
class UgService : IUgService {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun tryShowPushPermissionDialog(context: Context) {
        if (PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 11444).isSupported) {
            return
        }
        PushPermissionGuideHelper().showIfNeeded(context)
    }

    override fun switchAppPushPermission(context: Context, enable: Boolean, callback: () -> Unit) {
        if (PatchProxy.proxy(arrayOf(context, (if (enable) 1 else 0).toByte(), callback), this, changeQuickRedirect, false, 11445).isSupported) {
            return
        }
        InAppPushPermission.switchInAppPermission(context, enable, callback)
    }

    override fun setClickHotAlbumCard(enable: Boolean) {
        if (PatchProxy.proxy(arrayOf((if (enable) 1 else 0).toByte()), this, changeQuickRedirect, false, 11446).isSupported) {
            return
        }
        PushPermissionGuideHelper.HOT_ALBUM_CARD_PREF.setValue(enable)
    }

    override fun getPushPermissionDialog(context: Context): BaseBottomSheetDialogFragment {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 11447)
        if (result.isSupported) {
            return result.result as BaseBottomSheetDialogFragment
        }
        // The helper's return value is cast, so a dialog of any other type would throw
        // ClassCastException here instead of reaching the caller.
        return PushPermissionGuideHelper().createDialog(context) as BaseBottomSheetDialogFragment
    }

    override fun getPushPermission(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 11448)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return InAppPushPermission.isPushPermissionOn()
    }
}
