/*
 * Receives an incoming deep link and finishes at once. The URI comes from the open_url extra, or
 * from intent data when that extra is empty, and is passed to SchemaLauncher.launch. onCreate runs
 * handleJump, which stores in mHandleSchemaSuccess whether the launch went through, and onDestroy
 * reads that flag. Every method first calls PatchProxy.proxy and returns early when it reports
 * isSupported. onStop goes through a companion helper that runs super.onStop and then forces a
 * pre-draw pass.
 */
package com.bytedance.ultraman.deeplink.handler

import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.ugc.lifecycle.ActivityTracker as AppMonitor
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.ss.android.common.util.ToolUtils

class KySchemaHandlerActivity : KyBaseActivity() {

    /**
     * Holds the open_url extra when it is non-empty, otherwise intent.data; if both are absent it
     * stays null and the activity finishes without launching.
     */
    private var mUri: Uri? = null

    /**
     * Stays false when the intent or the URI is missing, so onDestroy may start the launch intent
     * in those cases too.
     */
    private var mHandleSchemaSuccess = false

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect,
                false, 4037).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)

        // On API 26 exactly, the requested orientation is left as declared; every other level is
        // forced to portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        handleJump()
    }

    override fun onStop() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,
                false, 4035).isSupported) {
            return
        }
        com_bytedance_mivezo_deeplink_handler_KySchemaHandlerActivity_com_bytedance_sysoptimizer_EnterTransitionLancet_onStop(this)
    }

    /**
     * Only calls super.onStop; the companion helper calls it before the pre-draw step.
     */
    fun `KySchemaHandlerActivity__onStop$___twin___`() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,
                false, 4042).isSupported) {
            return
        }
        super.onStop()
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,
                false, 4041).isSupported) {
            return
        }
        // Both conditions must hold: either a handled schema or a current activity skips the
        // fallback launch, which runs before super.onDestroy.
        if (!mHandleSchemaSuccess && AppMonitor.getCurrentActivity() == null) {
            startActivity(ToolUtils.getLaunchIntentForPackage(this, packageName))
        }
        super.onDestroy()
    }

    private fun handleJump() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,
                false, 4038).isSupported) {
            return
        }
        val intent = intent
        if (intent == null) {
            if (!isFinishing) {
                finish()
            }
            return
        }
        val openUrl = intent.getStringExtra(KEY_OPEN_URL)
        if (!TextUtils.isEmpty(openUrl)) {
            mUri = Uri.parse(openUrl)
        }
        if (mUri == null) {
            mUri = intent.data
        }
        if (mUri == null) {
            if (!isFinishing) {
                finish()
            }
            return
        }
        // Success means launch handled the schema without throwing. A schema that SchemaLauncher
        // intercepted counts as false, so onDestroy starts the launch intent for it.
        mHandleSchemaSuccess = handleSchema(mUri.toString())
        finish()
    }

    private fun handleSchema(uriStr: String?): Boolean {
        val result = PatchProxy.proxy(arrayOf(uriStr), this, changeQuickRedirect, false, 4039)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Null or empty input returns false without calling the launcher, and any Exception thrown
        // by launch also becomes false.
        if (uriStr == null || uriStr.isEmpty()) {
            return false
        }
        return try {
            SchemaLauncher.launch(this, uriStr, "other")
        } catch (e: Exception) {
            false
        }
    }

    companion object {

        const val KEY_OPEN_URL = "open_url"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Stops the activity through the twin method first. Only when
         * EnterTransitionCrashOptimizer has a context and the API level is at least 21 does it
         * dispatch onPreDraw on the decor view, and any Throwable from that dispatch is swallowed.
         */
        @JvmStatic
        fun com_bytedance_mivezo_deeplink_handler_KySchemaHandlerActivity_com_bytedance_sysoptimizer_EnterTransitionLancet_onStop(activity: KySchemaHandlerActivity) {
            if (PatchProxy.proxy(arrayOf(activity), null, changeQuickRedirect,
                    true, 4043).isSupported) {
                return
            }
            activity.`KySchemaHandlerActivity__onStop$___twin___`()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        activity.window?.decorView?.viewTreeObserver?.dispatchOnPreDraw()
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }
}
