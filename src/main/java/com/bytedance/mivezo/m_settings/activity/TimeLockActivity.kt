/*
 * Shows a full-screen time-lock page once a usage limit is hit, and lets a parent unlock it by
 * passing an arithmetic check dialog. onCreate builds the page, marks the lock as active in
 * settings and registers the time-lock manager as an unlock listener. The unlock button opens the
 * dialog, and the dialog's cancel, confirm and failure callbacks are routed to the handlers here.
 * A successful unlock notifies every listener, spends one unlock chance, finishes the activity and
 * sets a flag that onDestroy reads to report the lock ending as manual rather than auto. A
 * keyboard-height provider, shown on resume or focus and hidden on pause, keeps the dialog above
 * the soft keyboard.
 */
package com.bytedance.mivezo.m_settings.activity

import com.bytedance.mivezo.m_settings.util.TimeLockManager as TimeLockManager3
import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bytedance.common.utility.Logger
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.mivezo.i_development.DebugSettingsProvider
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.mivezo.m_settings.R
import com.bytedance.ultraman.m_settings.callback.ValueCallback2
import com.bytedance.mivezo.m_settings.dialog.DialogHelper
import com.bytedance.ultraman.m_settings.tracker.DevTimeLockTracker
import com.bytedance.ultraman.m_settings.tracker.TimeLimitAnalytics
import com.bytedance.ultraman.m_settings.tracker.TimeLimitTracker
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper
import com.bytedance.ultraman.m_settings.util.RepeatClickHelper
import com.bytedance.ultraman.m_settings.util.TimeLockManager2
import com.bytedance.mivezo.m_settings.widget.ArithmeticVerifyDialog
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.mivezo.utils.AppForegroundObserver
import com.bytedance.mivezo.utils.AppLifecycleListener
import com.bytedance.mivezo.utils.KeyboardHeightProvider
import com.bytedance.mivezo.utils.KevaRepos
import com.bytedance.ultraman.utils.getDecorFirstChild
import com.bytedance.mivezo.utils.isDebug
import com.bytedance.ultraman.utils.setClickListener
import com.bytedance.ultraman.utils.track.TrackHelper
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Registered with AppForegroundObserver in onCreate and removed in onDestroy, so onForeground
 * fires between those two calls.
 */
class TimeLockActivity : KyBaseActivity(), AppLifecycleListener {
    private var lockDialog: ArithmeticVerifyDialog? = null
    private var dialogView: View? = null
    /**
     * Reports soft-keyboard height changes to the callback from createTimerCallback; it is shown
     * on resume or focus, hidden on pause and released on destroy.
     */
    private var countdownTimer: KeyboardHeightProvider? = null
    /**
     * Time in milliseconds of the last back press that did not exit; 0 means no press is pending.
     */
    private var lastBackPressTime = 0L
    /**
     * Read once when the activity is constructed; when true, the unlock button and its mask skip
     * the remaining-chance check.
     */
    private val ignoreUnlockTimes = KevaRepos.settingRepo.getBoolean("ignore_unlock_times", false)

    fun startCountdown() {
        val window = getWindow()
        val decorView = window.getDecorView()
        // The provider needs an attached window, so before attachment this returns and relies on
        // the later onWindowFocusChanged call to try again.
        if (decorView.getWindowToken() == null) {
            return
        }

        // Built only once, so repeated resume and focus calls don't stack listeners; show() still
        // runs every time because onPause hides it.
        if (countdownTimer == null) {
            countdownTimer = KeyboardHeightProvider(this as Activity)
            countdownTimer?.addKeyboardListener(createTimerCallback())
        }

        countdownTimer?.show()
    }

    private fun registerDefaultListener() {
        // The manager then receives accept(1) along with the other listeners when an unlock
        // succeeds.
        addListener(TimeLockManager3.instance)
    }

    private fun createTimerCallback(): KeyboardHeightProvider.KeyboardHeightListener {
        class TimerCallback : KeyboardHeightProvider.KeyboardHeightListener {
            override fun onKeyboardHeightChanged(height: Int) {
                // A height of zero or less, such as when the keyboard closes, leaves the dialog
                // where it is.
                if (height > 0) {
                    lockDialog?.moveAboveKeyboard(height)
                }
            }
        }
        return TimerCallback()
    }

    override fun onForeground() {
        // Reports the lock page as shown again each time the app returns to the foreground.
        TimeLimitTracker.reportShowTimeLimitedPage()
    }

    override fun onPause() {
        super.onPause()
        countdownTimer?.hide()
    }

    override fun onResume() {
        super.onResume()
        startCountdown()
    }

    private fun markTimeLocking() {
        // Paired with the false write in onDestroy.
        KevaRepos.settingRepo.storeBoolean("is_time_locking", true)
    }

    private fun updateUnlockButtonText() {
        val unlockButton = findViewById<DmtTextView>(R.id.k_)
        unlockButton.setText(getString(R.string.vt))
    }

    private fun setupUnlockButton() {
        findViewById<DmtTextView>(R.id.k_).setClickListener {
            // With 0 chances left a toast is shown and no dialog opens; the ignore_unlock_times
            // setting skips this check.
            if (!ignoreUnlockTimes && TimeLockManager3.instance.getUnlockChances() <= 0) {
                ToastHelper.showToast(R.string.vo)
                return@setClickListener
            }
            showLockDialog()
            TimeLimitTracker.reportAuthParentClick()
            TimeLimitAnalytics.reportConsumedPageClick("unlock", getEnterFrom())
        }

        setupTimeReachTips()
    }

    private fun getEnterFrom(): String? {
        val enter = intent?.getStringExtra("enter_from")
        // Any value other than "feed", including a missing extra, is reported as "not_feed", so
        // the result is never null.
        return if (enter == "feed") enter else "not_feed"
    }

    // A second back press within two seconds exits the app entirely
    override fun onBackPressed() {
        // Example: presses at 10000 ms and 11500 ms differ by 1500, which is within 2000, so every
        // activity in the task finishes and the process is killed. A second press at 12500 ms
        // would instead just record a new time.
        if (System.currentTimeMillis() - lastBackPressTime <= 2000) {
            lastBackPressTime = 0L
            finishAffinity()
            Process.killProcess(Process.myPid())
        } else {
            lastBackPressTime = System.currentTimeMillis()
            com.bytedance.common.utility.m.a(this, R.string.ael)
        }
    }

    private fun setupTimeReachTips() {
        // Only debug builds get the repeat-click listener on this view that opens the debug page.
        if (AppInfo.getInstatnce().isDebug()) {
            val tvRemind = findViewById<DmtTextView>(R.id.kn)
            RepeatClickHelper.setRepeatClickListener(tvRemind, {
                DebugSettingsProvider.getDebugSettings().openDebugPage(this@TimeLockActivity)
            })
        }
    }

    private fun showLockDialog() {
        // Unlike getEnterFrom, the raw extra is passed on here and may be null.
        val enterFrom = getIntent()?.getStringExtra("enter_from")
        TimeLimitAnalytics.reportUnlockPopupShow("time_limit_due", enterFrom)
        // The first callback, which takes three arguments, cancels. The second runs
        // handleConfirmClick. The last goes to onTimeLimitConfirmed, which records a failed
        // unlock. Each callback forwards the count the dialog reports.
        lockDialog = ArithmeticVerifyDialog(
                this,
                getString(R.string.pd),
                true,
                { dialog, _, times -> onTimeLimitCanceled(dialog, times, enterFrom) },
                { dialog, times -> handleConfirmClick(dialog, times, enterFrom) },
                { _, times -> onTimeLimitConfirmed(times, enterFrom) }
        )
        lockDialog?.let { showVerifyDialog(it) }
    }

    override fun onDestroy() {
        // Dismissing first keeps a dialog that is still showing from outliving the activity's
        // window.
        lockDialog?.dismiss()
        listeners.clear()
        super.onDestroy()
        KevaRepos.settingRepo.storeBoolean("is_time_locking", false)
        countdownTimer?.release()
        LogUtils.debug("TimeLock", "打印：TimeLockActivity onDestroy")
        // unlockSucceeded is true only if onTimeLimitUnlocked ran, which gives "manual"; otherwise
        // the end is reported as "auto".
        trackLockEnd(unlockSucceeded)

        AppForegroundObserver.removeListener(this)
    }

    private fun setupLottieAnimation() {
        findViewById<LottieAnimationView>(R.id.hmi).setAnimation("time_lock/data.json")
        findViewById<LottieAnimationView>(R.id.hmi).imageAssetsFolder = "time_lock/images"
        findViewById<LottieAnimationView>(R.id.hmi).enableMergePathsForKitKatAndAbove(true)
        findViewById<LottieAnimationView>(R.id.hmi).setRepeatCount(0)
        // The first pass plays frames 0 to 202 once; the listener below then switches to the 203
        // to 274 range.
        findViewById<LottieAnimationView>(R.id.hmi).setMinAndMaxFrame(0, 202)
        // After the intro segment, loop the remaining frames indefinitely
        findViewById<LottieAnimationView>(R.id.hmi).addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}
            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationRepeat(animation: Animator?) {}
            override fun onAnimationEnd(animation: Animator?) {
                this@TimeLockActivity.findViewById<LottieAnimationView>(R.id.hmi).setMinAndMaxFrame(203, 274)
                this@TimeLockActivity.findViewById<LottieAnimationView>(R.id.hmi).setRepeatCount(LottieDrawable.INFINITE)
                this@TimeLockActivity.findViewById<LottieAnimationView>(R.id.hmi).playAnimation()
                // Removed after one use, so restarting play with the new range doesn't run this
                // switch again.
                this@TimeLockActivity.findViewById<LottieAnimationView>(R.id.hmi).removeAnimatorListener(this)
            }
        })
        findViewById<LottieAnimationView>(R.id.hmi).playAnimation()

        updateUnlockButtonText()
        val unLockBtnMask = findViewById<View>(R.id.l3)
        // The mask is hidden when at least one chance is left or chances are ignored, and shown
        // when the count is 0 or below.
        if (ignoreUnlockTimes || TimeLockManager3.instance.getUnlockChances() > 0) {
            unLockBtnMask.setVisibility(View.GONE)
        } else {
            unLockBtnMask.setVisibility(View.VISIBLE)
        }
    }

    fun addListener(listener: ValueCallback2) {
        // Listeners stay until onDestroy clears them; adding the same one twice makes it run twice
        // on unlock.
        listeners.add(listener)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Retries here because onResume can run before the window has a token.
        startCountdown()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the activity is restored from saved state and the daily limit no longer applies,
        // the page closes without building its content.
        if (savedInstanceState != null && !TimeLockManager3.instance.isDailyLimitReached()) {
            finish()
            Logger.d("TimeLock", "打印：创建时间锁蒙层时销毁自身")
            return
        }

        LogUtils.debug("TimeLock", "打印：TimeLockActivity onCreate")
        setContentView(R.layout.agi)
        markTimeLocking()
        setupLottieAnimation()
        setupUnlockButton()

        registerDefaultListener()
        // Held weakly, so the manager's reference doesn't keep a destroyed activity in memory.
        TimeLockManager3.instance.setActivityRef(WeakReference<TimeLockActivity>(this))

        val window = getWindow()
        
        DevTimeLockTracker.reportDevTimeLockShow(getDecorFirstChild(window))

        AppForegroundObserver.addListener(this)
    }

    private fun trackUnlockResult(success: Boolean) {
        val status = if (success) "success" else "failure"
        val window = getWindow()
        val view = getDecorFirstChild(window)

        // The status is attached to the decor's first child when it exists; the verify report
        // below runs either way.
        view?.let {
            val other = createTrackModel {
                put("status", status)
            }
            setTrackModel(it, other)
        }
        
        DevTimeLockTracker.reportDevTimeLockVerify(getDecorFirstChild(getWindow()))
    }

    private fun trackLockEnd(unlockSucceeded: Boolean) {
        val type = if (unlockSucceeded) "manual" else "auto"
        val window = getWindow()
        val view = getDecorFirstChild(window)

        // The dismiss report below runs even when there is no decor child to tag.
        view?.let {
            val createModel = createTrackModel {
                put("type", type)
            }
            setTrackModel(it, createModel)
        }
        
        DevTimeLockTracker.reportDevTimeLockDismiss(getDecorFirstChild(getWindow()))
    }

    /**
     * Records a failed attempt with status 1, submit result "0" and an unlock result of failure;
     * the page stays up and no chance is spent.
     */
    private fun onTimeLimitConfirmed(remainingUnlockTimes: Int, enterFrom: String?) {
        val node = TrackHelper.NodeRegistry.createNode(this)
        node.trackParams.putIfNull("status", 1)
        TimeLimitTracker.reportParentConfirmClick(node)
        TimeLimitAnalytics.reportUnlockPopupClick("time_limit_due", enterFrom, "confirm", remainingUnlockTimes.toString())
        TimeLimitAnalytics.reportUnlockPopupSubmitResult("time_limit_due", enterFrom, "0", remainingUnlockTimes.toString())
        trackUnlockResult(false)
    }

    private fun onTimeLimitCanceled(dialog: Dialog, remainingUnlockTimes: Int, enterFrom: String?) {
        TimeLimitAnalytics.reportUnlockPopupClick("time_limit_due", enterFrom, "cancel", remainingUnlockTimes.toString())
        TimeLimitTracker.reportShowTimeLimitedPage()
        // Only the dialog closes; the lock page stays and is reported as shown again.
        dialog.dismiss()
    }

    @SuppressLint("CheckResult")
    private fun handleConfirmClick(dialog: Dialog, remainingUnlockTimes: Int, enterFrom: String?) {
        // This view is shown while the unlock runs and hidden again in both outcomes below.
        dialogView = dialog.findViewById(R.id.t)
        dialogView?.setVisibility(View.VISIBLE)

        // With the feature on, the unlock goes through TimeLockManager2.unlockTime and completes
        // in its success callback; otherwise it completes at once.
        if (TimeLockManager3.instance.isFeatureOn()) {
            TimeLockManager2.unlockTime(
                    {
                        val v = dialogView
                        v?.setVisibility(View.GONE)
                        onTimeLimitUnlocked(dialog, remainingUnlockTimes, enterFrom)
                    },
                    {
                        val v = dialogView
                        v?.setVisibility(View.GONE)
                        // On failure the dialog stays open and the attempt is reported with status
                        // 1.
                        ToastHelper.showToast(R.string.fm)

                        val node = TrackHelper.NodeRegistry.createNode(this@TimeLockActivity)
                        node.trackParams.putIfNull("status", 1)
                        TimeLimitTracker.reportParentConfirmClick(node)
                    }
            )
        } else {
            dialogView?.setVisibility(View.GONE)
            onTimeLimitUnlocked(dialog, remainingUnlockTimes, enterFrom)
        }
    }

    private fun onTimeLimitUnlocked(dialog: Dialog, remainingUnlockTimes: Int, enterFrom: String?) {
        // Each listener, including the TimeLockManager3 instance added by registerDefaultListener,
        // is given 1.
        for (listener in listeners) {
            listener.accept(1)
        }

        dialog.dismiss()
        // finish() only schedules destruction, so unlockSucceeded below is set before onDestroy
        // reads it.
        finish()

        val node = TrackHelper.NodeRegistry.createNode(this)
        node.trackParams.putIfNull("status", 0)
        TimeLimitTracker.reportParentConfirmClick(node)

        // One chance is spent per unlock; for example, a stored 3 becomes 2.
        TimeLockManager3.instance.saveUnlockChances(TimeLockManager3.instance.getUnlockChances() - 1)

        TimeLimitAnalytics.reportUnlockPopupClick("time_limit_due", enterFrom, "confirm", remainingUnlockTimes.toString())
        TimeLimitAnalytics.reportUnlockPopupSubmitResult("time_limit_due", enterFrom, "1", remainingUnlockTimes.toString())
        trackUnlockResult(true)

        unlockSucceeded = true
    }

    /**
     * Lets the companion's dispatchPreDraw run the base onStop, which it can't reach through super
     * itself.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    override fun onStop() {
        // The base onStop still runs, because dispatchPreDraw calls callSuperOnStop first.
        dispatchPreDraw(this)
    }

    private val listeners: MutableList<ValueCallback2> = ArrayList()

    
    /**
     * Nothing is done when the app goes to the background.
     */
    override fun onBackground() {}
    private var unlockSucceeded = false

    companion object {
        @JvmStatic
        fun showVerifyDialog(dialog: ArithmeticVerifyDialog) {
            val baseDialog: Dialog = dialog
            dialog.show()

            // Bottom-sheet dialogs get the BOTTOM_SHEET style; any other dialog gets no style.
            if (baseDialog is BottomSheetDialog) {
                DialogHelper.show(baseDialog, EyeProtectionHelper.DialogStyle.BOTTOM_SHEET)
            } else {
                DialogHelper.show(baseDialog, null)
            }
        }

        // Stops the activity, then flushes pending pre-draw callbacks of the decor view
        @JvmStatic
        fun dispatchPreDraw(activity: TimeLockActivity) {
            activity.callSuperOnStop()
            // The pre-draw dispatch runs only on Lollipop or later and only when
            // EnterTransitionCrashOptimizer has a context; any throwable it raises is dropped.
            if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw()
                } catch (th: Throwable) {
                }
            }
        }
    }



}
