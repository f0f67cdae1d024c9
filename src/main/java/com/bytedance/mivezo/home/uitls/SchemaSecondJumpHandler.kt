/*
 * Reads a follow-up target from an Intent extra and passes it, with the activity, to h.a, but only
 * after the privacy agreement has been accepted. handleIntent is the entry point: it ignores a
 * null intent and defers to the private helpers. Before running its own body, each method lets
 * PatchProxy supply the result.
 */
package com.bytedance.mivezo.home.uitls

import android.content.Intent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.router.h
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.mivezo.uikits.privacy.PrivacyDialogManager

class SchemaSecondJumpHandler(private val activity: KyBaseActivity) {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    private fun checkPrivacyAccepted(): Boolean {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            quickRedirect,
            false,
            5255
        )
        // When PatchProxy does not supply a value, the answer comes from PrivacyDialogManager's
        // agreement state.
        return if (patchProxyResult.isSupported) patchProxyResult.result as Boolean else PrivacyDialogManager.isPrivacyAgreed()
    }

    fun handleIntent(intent: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(intent), this, quickRedirect, false, 5254).isSupported) return
        intent?.run {
            if (checkPrivacyAccepted()) {
                handleSecondJump(this)
            }
        }
    }

    private fun handleSecondJump(intent: Intent): Boolean {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(intent),
            this,
            quickRedirect,
            false,
            5256
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        val secondJump = intent.getStringExtra("ky_schema_handler_second_jump")
        // Null and empty strings both mean there is no second jump, and the method returns false.
        if (!secondJump.isNullOrEmpty()) {
            // The extra is removed before dispatching, so calling handleIntent again with the same
            // Intent finds nothing and does not jump twice.
            intent.removeExtra("ky_schema_handler_second_jump")
            h.a(activity, secondJump).a()
            return true
        }
        return false
    }
}
