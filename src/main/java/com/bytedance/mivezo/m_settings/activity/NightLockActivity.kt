/*
 * Shows a full-screen night lock page with a Lottie animation and marks the lock as active in the
 * settings store for as long as the activity lives. It also reports show, dismiss and foreground
 * events to trackers. onCreate sets the is_night_locking flag, starts the animation and registers
 * with AppForegroundObserver; onDestroy clears the flag, stops the animation and unregisters, so
 * the two must stay paired. Back presses use lastBackPressTime to require a double press before
 * the task is finished and the process killed. Every method first asks PatchProxy with the shared
 * patchRedirect and skips its own body when the result reports isSupported.
 */
package com.bytedance.mivezo.m_settings.activity

import android.animation.Animator
import android.os.Bundle
import android.os.Process
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bytedance.common.utility.m
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.mivezo.i_development.DebugSettingsProvider
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.mivezo.m_settings.R
import com.bytedance.ultraman.m_settings.tracker.DevTimeLockTracker
import com.bytedance.ultraman.m_settings.tracker.TimeLimitTracker
import com.bytedance.ultraman.m_settings.util.RepeatClickHelper
import com.bytedance.ultraman.m_settings.util.TimeLockManager
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.mivezo.utils.AppForegroundObserver
import com.bytedance.mivezo.utils.AppLifecycleListener
import com.bytedance.mivezo.utils.KevaRepos
import com.bytedance.ultraman.utils.getDecorFirstChild
import com.bytedance.mivezo.utils.isDebug
import com.ss.android.ugc.aweme.base.utils.KeyboardUtils

class NightLockActivity : KyBaseActivity(), AppLifecycleListener {

    companion object {
        // Stops the activity, then forces a pre-draw pass to avoid enter-transition crashes
        @JvmStatic
        fun stopAndDispatchPreDraw(activity: NightLockActivity) {
            // super.onStop() is reached only through callSuperOnStop, because Kotlin allows a
            // super call only inside the class, and Android throws if onStop never reaches super.
            // The pre-draw dispatch runs only when EnterTransitionCrashOptimizer has a context and
            // the API level is 21 or later, and any Throwable it raises is dropped.
            val ret = PatchProxy.proxy(arrayOf(activity), null, patchRedirect, true, 8051)
            if (ret.isSupported) {
                return
            }
            activity.callSuperOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        val actAnimator = activity.window.decorView.viewTreeObserver
                        actAnimator.dispatchOnPreDraw()
                    } catch (throwable: Throwable) {

                    }

                }

            }
        }

        /**
         * Starts null and is passed to every PatchProxy.proxy call in this class, including those
         * inside the anonymous listener objects.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Assigned in onCreate only after setContentView, so it stays unset when onCreate finishes
     * early on restore.
     */
    private lateinit var lottieAnimationView: LottieAnimationView

    /**
     * Time of the last unconfirmed back press in epoch milliseconds; 0 means none, and since the
     * current time minus 0 is far above 2000, a first press never exits.
     */
    private var lastBackPressTime = 0L

    private fun setNightLocking() {
        val ret = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 8043)
        if (ret.isSupported) {
            return
        }
        // Paired with the false written in onDestroy under the same key, so both writes must use
        // the same string.
        KevaRepos.getSettingRepo().storeBoolean("is_night_locking", true)
    }

    override fun onForeground() {
        val ret = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 8046)
        if (ret.isSupported) {
            return
        }
        // Runs on each return to the foreground while registered, which lasts from the end of
        // onCreate until onDestroy.
        TimeLimitTracker.reportShowNightLimitedPage()
    }

    override fun finish() {
        val ret = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 8050)
        if (ret.isSupported) {
            return
        }
        super.finish()
        // Called after super.finish() so the fade pair replaces the default exit transition.
        overridePendingTransition(R.anim.ky_activity_fade_in, R.anim.ky_activity_fade_out)
    }

    // A second back press within two seconds exits the app
    override fun onBackPressed() {
        val ret = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 8048)
        if (ret.isSupported) {
            return
        }
        // Example: a press at 10000 ms stores 10000 and shows the hint; a press at 11500 ms gives
        // 1500 <= 2000 and exits, while one at 12500 ms gives 2500, stores 12500 and starts a new
        // window.
        if (System.currentTimeMillis() - lastBackPressTime <= 2000) {
            lastBackPressTime = 0L
            // finishAffinity closes this activity and the ones below it in the task with the same
            // affinity before killProcess ends the process.
            finishAffinity()
            Process.killProcess(Process.myPid())
        }
        else {
            lastBackPressTime = System.currentTimeMillis()
            m.a(this, R.string.ky_anti_addict_exit_app)
        }

    }

    // Plays the intro frames once, then loops the remaining frames
    private fun setupAnimation() {
        val ret = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 8039)
        if (ret.isSupported) {
            return
        }
        lottieAnimationView.enableMergePathsForKitKatAndAbove(true)
        lottieAnimationView.setAnimation("night_lock/data.json")
        lottieAnimationView.setImageAssetsFolder("night_lock/images")
        // Repeat count 0 plays the 0..348 range once, 349 frames, so onAnimationEnd fires when
        // that intro finishes.
        lottieAnimationView.setRepeatCount(0)

        lottieAnimationView.setMinAndMaxFrame(0, 348)
        lottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                val ret = PatchProxy.proxy(arrayOf(animation), this, patchRedirect, false, 8038)
                if (ret.isSupported) {
                    return
                }
                // Switches to the 349..508 range, 160 frames, repeating forever; the listener
                // removes itself so a later end of the loop does not restart it.
                lottieAnimationView.setMinAndMaxFrame(349, 508)
                lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE)
                lottieAnimationView.playAnimation()
                lottieAnimationView.removeAnimatorListener(this)
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })

        lottieAnimationView.playAnimation()

        // showDebugTips is called only from here, so it runs once per onCreate that gets past the
        // restore check.
        showDebugTips()
    }

    private fun showDebugTips() {
        val ret = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 8045)
        if (ret.isSupported) {
            return
        }
        val appInfo = AppInfo.getInstatnce()
        // Only when appInfo.isDebug() is true does RepeatClickHelper wire the nightReachTips text
        // to open the debug settings page.
        if (appInfo.isDebug()) {
            RepeatClickHelper.setRepeatClickListener(findViewById<DmtTextView>(R.id.nightReachTips),object :()->Unit{
                override fun invoke() {
                    val ret = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 8037)
                    if (ret.isSupported) {
                        return
                    }
                    DebugSettingsProvider.getDebugSettings().openDebugPage(this@NightLockActivity)
                }

             })
        }
    }

    override fun onDestroy() {
        val ret = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 8049)
        if (ret.isSupported) {
            return
        }
        super.onDestroy()
        // Looks the view up by id with a safe call instead of using the lateinit field, which may
        // be unset when onCreate returned early.
        findViewById<LottieAnimationView>(R.id.nightLockAnimView)?.cancelAnimation()
        // Clears the flag set by setNightLocking; this also runs for an instance that finished in
        // onCreate before setting it.
        KevaRepos.getSettingRepo().storeBoolean("is_night_locking", false)
        LogUtils.debug("TimeLock", "打印：NightLockActivity onDestroy")

        DevTimeLockTracker.reportDevAntiAddictDismiss(window.getDecorFirstChild())

        // Removes the listener added at the end of onCreate; for an instance that finished early
        // it was never added.
        AppForegroundObserver.removeListener(this)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val ret = PatchProxy.proxy(arrayOf(savedInstanceState), this, patchRedirect, false, 8042)
        if (ret.isSupported) {
            return
        }
        super.onCreate(savedInstanceState)

        // On recreation from saved state, the page closes itself unless TimeLockManager still
        // reports the night lock as showing, so a lock that is no longer active is not shown
        // again.
        if (savedInstanceState != null && !TimeLockManager.isNightLockShowing()) {
            finish()
            LogUtils.debug("TimeLock", "打印：创建宵禁蒙层时销毁自身")
            return
        }

        // The layout must be set before the view lookup and setupAnimation, which both depend on
        // lottieAnimationView.
        setContentView(R.layout.ky_activity_night_lock)
        lottieAnimationView = findViewById(R.id.nightLockAnimView)

        setNightLocking()
        setupAnimation()

        LogUtils.debug("TimeLock", "打印：NightLockActivity onCreate")

        DevTimeLockTracker.reportDevAntiAddictShow(window.getDecorFirstChild())

        KeyboardUtils.c(window.getCurrentFocus())
        // Registers for onForeground and onBackground; paired with removeListener in onDestroy.
        AppForegroundObserver.addListener(this)
    }

    override fun onBackground() {

    }

    override fun onStop() {
        val ret = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 8040)
        if (ret.isSupported) {
            return
        }
        // The stop work goes through the companion, which makes the super call and then the
        // pre-draw dispatch.
        NightLockActivity.stopAndDispatchPreDraw(this@NightLockActivity)
    }

    /**
     * Lets the companion's stopAndDispatchPreDraw reach super.onStop(), which Kotlin only allows
     * from inside the class.
     */
    fun callSuperOnStop() {
        val ret = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 8044)
        if (ret.isSupported) {
            return
        }
        super.onStop()
    }
}
