/*
 * Hosts the home screen. onCreate finishes an instance that is not the task root unless its intent
 * is a schema intent, sends each incoming intent to a lazily built SchemaSecondJumpHandler,
 * switches the SDK and logging modes, and lets MainFragmentSwitchHelper show the privacy step
 * before the main fragment. Back presses go to that helper first, and exiting then needs a second
 * press within two seconds. A view-model flag shows or hides the guide cover image. Each method
 * first asks PatchProxy with its own number and returns early, with the proxied result where it
 * has one, when the call is reported as supported.
 */
package com.bytedance.ultraman.home.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.LegoInitStage
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.mivezo.account.api.MSHelper
import com.bytedance.ultraman.app.AppGlobals
import com.bytedance.ultraman.home.R
import com.bytedance.ultraman.home.ui.proxy.MainPresenter
import com.bytedance.ultraman.home.ui.viewmodel.MainViewModel
import com.bytedance.ultraman.home.uitls.FeedbackInitializer
import com.bytedance.ultraman.home.uitls.LifeCycleCallback
import com.bytedance.mivezo.home.uitls.MainFragmentSwitchHelper
import com.bytedance.mivezo.home.uitls.SchemaSecondJumpHandler
import com.bytedance.mivezo.i_home.HomeGlobalState
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.ultraman.utils.SchemaUtils
import com.bytedance.ultraman.utils.event.AppLogHelper
import com.bytedance.ultraman.utils.lazyValue
import com.gyf.barlibrary.ImmersionBar
import com.ss.android.ugc.aweme.utils.applyDarkNavigationBarForActivity
import kotlin.LazyThreadSafetyMode

class MainActivity : KyBaseActivity() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // Runs the original onStop, then flushes pending pre-draw listeners.
        @JvmStatic
        fun enterTransitionLancetOnStop(activity: MainActivity) {
            // Static, so the activity travels in the argument array and the receiver argument is
            // null.
            if (PatchProxy.proxy(arrayOf(activity), null, changeQuickRedirect, true, 5055).isSupported) {
                return
            }
            activity.onStopOriginal()
            // The pre-draw dispatch runs only when EnterTransitionCrashOptimizer has a context.
            // Any Throwable from it is swallowed, so the stop still completes after the base
            // onStop has run.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }

    /**
     * Time in milliseconds of the back press that last showed the exit toast. It is reset to 0 on
     * exit, so the next press is treated as a first press.
     */
    private var lastBackPressTime: Long = 0
    /**
     * Created on the first getViewModel call. LazyThreadSafetyMode.NONE does no locking, so it
     * must be reached from a single thread.
     */
    private val viewModelDelegate = lazy(LazyThreadSafetyMode.NONE) {
        MainViewModel.obtain(this)
    }
    private var lifeCycleCallback: LifeCycleCallback? = null

    /**
     * Shared by onCreate, onNewIntent and setIntent, each of which passes its intent to
     * handleIntent through getIntentHandler.
     */
    private val intentHandlerDelegate = lazyValue {
        SchemaSecondJumpHandler(this)
    }

    /**
     * Assigned in onCreate after setContentView. interruptBack, hideGuideAndShowMainFragment and
     * addMainFragmentToContainer throw UninitializedPropertyAccessException if they run before
     * that, including after the early finish in onCreate.
     */
    private lateinit var mainFragmentSwitchHelper: MainFragmentSwitchHelper

    private fun setAppLogMode() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 5054).isSupported) {
            return
        }
        AppLogHelper.instance.disableTouristMode()
    }

    private fun setMetaSdkMode() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 5056).isSupported) {
            return
        }
        MSHelper.setNormalMode()
    }

    override fun setStatusBarColor() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 5059).isSupported) {
            return
        }
        super.setStatusBarColor()
        // Clears FLAG_FULLSCREEN after the base class sets its colors, so the status bar stays
        // shown, and then applies the dark navigation bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        applyDarkNavigationBarForActivity(this)
    }

    private fun initViewModel() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 5057).isSupported) {
            return
        }
        // Observed with this activity as the lifecycle owner, so updates arrive only while it is
        // active. true makes guideVideoCover visible, and false removes it from layout with GONE.
        getViewModel().stateLiveData.observe(this, { showOrHidden ->
            this@MainActivity.findViewById<ImageView>(R.id.guideVideoCover)
                .visibility = if (showOrHidden) {
                View.VISIBLE
            } else {
                View.GONE
            }
        })
    }

    private fun interruptBack(): Boolean {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 5049)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // true means the fragment helper consumed the back press, so onBackPressed and onKeyDown
        // stop there.
        return mainFragmentSwitchHelper.handleBackPressed(this)
    }

    override fun onBackPressed() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 5065).isSupported) {
            return
        }
        if (interruptBack()) {
            return
        }
        // Example: a press at 10000 ms with lastBackPressTime 0 shows the toast and stores 10000.
        // A press at 11500 (gap 1500, not over 2000) resets the time to 0 and exits through super.
        // A press at 12500 instead (gap 2500) only shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastHelper.showToast(R.string.exit_tips)
            lastBackPressTime = System.currentTimeMillis()
        } else {
            lastBackPressTime = 0L
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 5066).isSupported) {
            return
        }
        super.onDestroy()
        // Detaches the callback from the application-wide registry so the application stops
        // holding it after this activity is gone.
        AppGlobals.application.unregisterActivityLifecycleCallbacks(lifeCycleCallback)
        lifeCycleCallback = null
        // Releases the ImmersionBar state set up at the end of onCreate.
        ImmersionBar.with(this).destroy()
    }

    override fun onResume() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 5061).isSupported) {
            return
        }
        // The span and the two stage records bracket super.onResume, so the base call's time is
        // recorded separately from the whole method.
        com.bytedance.apm.trace.TraceRecorder.beginSpan("app", "mainActivity_onResume")
        com.bytedance.ultraman.app.InitStageRecorder.instance.record(LegoInitStage.MAIN_ONRESUME2SUPER)
        super.onResume()
        com.bytedance.ultraman.app.InitStageRecorder.instance.record(LegoInitStage.MAIN_SUPER2ONRESUMEEND)
        com.bytedance.apm.trace.TraceRecorder.endSpan("app", "mainActivity_onResume")
    }

    override fun onNewIntent(intent: Intent?) {
        if (PatchProxy.proxy(arrayOf(intent), this, changeQuickRedirect, false, 5067).isSupported) {
            return
        }
        super.onNewIntent(intent)
        LogUtils.debug("KyBaseActivity", "onNewIntent: intent.data:${intent?.dataString}")
        // A relaunch that reuses this instance goes through the same handler as the launch intent
        // in onCreate.
        getIntentHandler().handleIntent(intent)
    }

    override fun setIntent(newIntent: Intent?) {
        if (PatchProxy.proxy(arrayOf(newIntent), this, changeQuickRedirect, false, 5064).isSupported) {
            return
        }
        // An intent installed through setIntent is also acted on, not just stored.
        super.setIntent(newIntent)
        LogUtils.debug("KyBaseActivity", "setIntent: newIntent.data:${newIntent?.dataString}")
        getIntentHandler().handleIntent(newIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 5052).isSupported) {
            return
        }
        com.bytedance.apm.trace.TraceRecorder.beginSpan("app", "mainActivity_onCreate")
        com.bytedance.ultraman.app.InitStageRecorder.instance.record(LegoInitStage.MAIN_ONCREATE2SUPER)
        super.onCreate(savedInstanceState)
        // An instance that is not the task root is finished at once unless its intent is a schema
        // intent. Returning here skips the layout and helper setup, so mainFragmentSwitchHelper
        // stays unassigned.
        if (!isTaskRoot && !SchemaUtils.isSchemaIntent(intent)) {
            finish()
            return
        }

        // The launch intent is handled before the layout is set.
        getIntentHandler().handleIntent(intent)

        setContentView(R.layout.home_activity_main_new)

        setMetaSdkMode()

        setAppLogMode()

        lifecycle.addObserver(MainPresenter())

        // The helper works with the guide container and the main fragment container of this
        // layout, so it needs setContentView to have run first.
        mainFragmentSwitchHelper = MainFragmentSwitchHelper(this, R.id.main_guide_container, R.id.main_fragment_container)
        mainFragmentSwitchHelper.showPrivacyThenStart()

        com.bytedance.ultraman.app.InitStageRecorder.instance.record(LegoInitStage.MAIN_SUPER2ONCREATEEND)
        // Both guide flags are marked finished no matter which fragment the helper ends up
        // showing.
        HomeGlobalState.isNoviceGuideFinished = true
        HomeGlobalState.isGuideLoadingAnimationFinished = true
        initViewModel()
        FeedbackInitializer().initFeedback()
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        com.bytedance.apm.trace.TraceRecorder.endSpan("app", "mainActivity_onCreate")
    }

    /**
     * Callable from outside; it relies on onCreate having assigned mainFragmentSwitchHelper.
     */
    fun hideGuideAndShowMainFragment() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 5058).isSupported) {
            return
        }
        mainFragmentSwitchHelper.switchToMainFragment()
    }

    fun addMainFragmentToContainer() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 5069).isSupported) {
            return
        }
        mainFragmentSwitchHelper.showMainFragment()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val result = PatchProxy.proxy(arrayOf(keyCode, event), this, changeQuickRedirect, false, 5060)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Once the view is no longer valid, key events are reported as not consumed.
        if (!isViewValid()) {
            return false
        }
        // A back key consumed by the fragment helper returns true. Any other key, or a back key it
        // does not consume, goes to the base class.
        return if (keyCode == KeyEvent.KEYCODE_BACK && interruptBack()) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    private fun getIntentHandler(): SchemaSecondJumpHandler {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 5053)
        if (result.isSupported) {
            return result.result as SchemaSecondJumpHandler
        }
        return intentHandlerDelegate.value
    }

    private fun getViewModel(): MainViewModel {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 5068)
        if (result.isSupported) {
            return result.result as MainViewModel
        }
        return viewModelDelegate.value
    }

    /**
     * Runs the base onStop. onStop routes here through the companion, so the base stop happens
     * before the pre-draw dispatch.
     */
    fun onStopOriginal() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 5062).isSupported) {
            return
        }
        super.onStop()
    }

    override fun onStop() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 5050).isSupported) {
            return
        }
        enterTransitionLancetOnStop(this)
    }
}
