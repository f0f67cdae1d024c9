/*
 * Shows a time-management settings screen whose setting row opens an arithmetic verification
 * dialog, and a passed check navigates to the time-limit route. A keyboard height provider is
 * created lazily once the window is attached. It is shown on resume and on window focus, hidden on
 * pause and reset on destroy, and its listener lifts the open dialog above the keyboard. The
 * dialog's close, success and fail callbacks are separate function objects that dismiss, navigate
 * and report tracking events. onStop goes through a companion helper that runs the base onStop and
 * then dispatches a pre-draw pass.
 */
package com.bytedance.mivezo.m_settings.activity

import android.app.Dialog
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.bytedance.router.h
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.mivezo.m_settings.R
import com.bytedance.mivezo.m_settings.dialog.DialogHelper
import com.bytedance.ultraman.m_settings.tracker.TimeLimitAnalytics
import com.bytedance.ultraman.m_settings.tracker.TimeLimitTracker
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper
import com.bytedance.mivezo.m_settings.widget.ArithmeticVerifyDialog
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.mivezo.utils.KeyboardHeightProvider
import com.bytedance.ultraman.utils.getAppContext
import com.bytedance.ultraman.utils.getDimenPixelSize
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.setPaddingNullable
import com.bytedance.ultraman.utils.track.TrackHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gyf.barlibrary.ImmersionBar

import kotlinx.android.synthetic.main.activity_time_manage.*


class TimeManageActivity : KyBaseActivity() {

    // Stays null until refreshMonitor runs with an attached window, then is reused, so only one
    // listener is ever added.
    private var timeLimitMonitor: KeyboardHeightProvider? = null

    // Holds the latest dialog so the keyboard listener can move it; each settings click replaces
    // it with a new one.
    private var verifyDialog: ArithmeticVerifyDialog? = null

    private fun createProgressListener() = ProgressListener()

    // An inner class, so it reads the activity's current verifyDialog each time the height
    // changes.
    private inner class ProgressListener : KeyboardHeightProvider.KeyboardHeightListener {
        override fun onKeyboardHeightChanged(keyboardHeight: Int) {
            // only applied while the keyboard is shown
            if (keyboardHeight > 0) verifyDialog?.moveAboveKeyboard(keyboardHeight)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the provider's setup when the screen is torn down; the field itself is not
        // cleared.
        timeLimitMonitor?.removeResetAction()
    }

    override fun onPause() {
        super.onPause()
        // Hides the provider while the screen is not in front; onResume shows it again through
        // refreshMonitor.
        timeLimitMonitor?.hide()
    }

    override fun onResume() {
        super.onResume()
        refreshMonitor()
    }

    override fun setStatusBarColor() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    private fun initSettingClick() {
        list_time_mange_setting.setOnClickListener {
            // The block runs only when isDebounced returns non-null, so the dialog and the click
            // report happen only then.
            it.isDebounced()?.also { _ ->
                showVerifyDialog()
                TimeLimitTracker.reportTimeLimitClick()
            }
        }
    }

    private fun showVerifyDialog() {
        TimeLimitAnalytics.reportUnlockPopupShow("time_limit_adjust", "setting_page")
        verifyDialog = ArithmeticVerifyDialog(
            context = this,
            title = getString(R.string.need_verify_parent_identification),
            useWordNumerals = true,
            onCloseCallback = CancelDialogAction,
            onVerifySuccess = VerifySuccessAction(),
            onVerifyFail = VerifySkipAction(),
        )
        verifyDialog?.let { showDialog(it) }
    }

    fun refreshMonitor() {
        // A null window token means the decor view is not attached yet; returning defers creation
        // until a later resume or focus gain calls again.
        if (window.decorView.windowToken == null) return

        if (timeLimitMonitor == null) {
            timeLimitMonitor = KeyboardHeightProvider(this)
                .apply { addKeyboardListener(createProgressListener()) }
        }
        timeLimitMonitor?.show()
    }

    private fun initTitleBar() {
        titleBar.backBtn.apply {
            setImageResource(R.drawable.icon_back)
            setOnClickListener { finish() }
        }

        // Hides the night lock row's right icon and makes its right text bold and red, with large
        // right padding.
        settingsNightLock.apply {
            ivwRight.visibility = View.GONE
            tvwRight.setPaddingNullable(right = getDimenPixelSize(R.dimen.ut_account_margin_large))
            tvwRight.typeface = Typeface.DEFAULT_BOLD
            tvwRight.setTextColor(ContextCompat.getColor(getAppContext(), R.color.ut_red))
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Covers the case where onResume ran before the window had a token.
        if (hasFocus) refreshMonitor()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_time_manage)
        initTitleBar()
        initSettingClick()
    }

    /**
     * Runs the base onStop.
     */
    fun onStopBase() = super.onStop()

    // super.onStop is not called here directly; flushPendingDraw calls it through onStopBase
    // before the pre-draw dispatch.
    override fun onStop() {
        flushPendingDraw(this)
    }

    private inner class VerifySuccessAction : Function2<Dialog, Int, Unit> {
        override fun invoke(dialog: Dialog, value: Int) {
            dialog.dismiss()
            // Runs after the dismiss, opening the time-limit route with is_verify_success set to
            // true.
            h.a(this@TimeManageActivity, "//settings/time_limit").a("is_verify_success", true).a()
            TimeLimitTracker.reportParentConfirmClick(TrackHelper.withNode(this@TimeManageActivity).apply {
                // Status 0 marks a passed check, while VerifySkipAction sends 1; putIfNull leaves
                // any status already present.
                trackParams.putIfNull("status", 0)
            })
        }
    }

    private inner class VerifySkipAction : Function2<Dialog, Int, Unit> {
        /**
         * Unlike the success action, it leaves the dialog open and only reports status 1.
         */
        override fun invoke(dialog: Dialog, value: Int) {
            TimeLimitTracker.reportParentConfirmClick(TrackHelper.withNode(this@TimeManageActivity).apply {
                trackParams.putIfNull("status", 1)
            })
        }
    }

    // An object rather than an inner class because it needs no activity state; the Int argument is
    // sent as a string.
    private object CancelDialogAction : Function3<Dialog, Boolean, Int, Unit> {
        override fun invoke(dialog: Dialog, flag: Boolean, value: Int) {
            dialog.dismiss()
            TimeLimitAnalytics.reportUnlockPopupClick(
                "time_limit_adjust",
                "setting_page",
                "cancel",
                value.toString()
            )
        }
    }

    companion object {

        /**
         * Shows the dialog and registers it with the dialog helper.
         */
        fun showDialog(verifyDialog: ArithmeticVerifyDialog) {
            val dialog: Dialog = verifyDialog
            verifyDialog.show()
            // A bottom sheet dialog is registered with the BOTTOM_SHEET style, while any other
            // dialog gets a null style.
            if (dialog is BottomSheetDialog) {
                DialogHelper.show(dialog, EyeProtectionHelper.DialogStyle.BOTTOM_SHEET)
            } else {
                DialogHelper.show(dialog, null)
            }
        }

        /**
         * Runs the base onStop, then flushes the pending draw.
         */
        fun flushPendingDraw(activity: TimeManageActivity) {
            activity.onStopBase()
            // The pre-draw pass runs only when the optimizer has a context and the SDK is Lollipop
            // or higher.
            if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    // Any Throwable from the dispatch is caught and dropped, so onStop still
                    // returns normally.
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }
}
