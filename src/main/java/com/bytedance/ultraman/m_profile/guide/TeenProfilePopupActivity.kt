/*
 * Shows a popup that slides up from the bottom and hosts the age and gender edit fragment over an
 * animated background. onCreate starts the entry animations on the body and background views, then
 * attaches the fragment. A back press or the fragment's dismiss callback runs one exit animation,
 * which finishes the activity when it ends. onStop sends the superclass call through the companion
 * so that a pre-draw pass can follow it.
 */
package com.bytedance.ultraman.m_profile.guide

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.mivezo.i_profile.ageedit.AgeGenderListener
import com.bytedance.ultraman.m_profile.R
import com.bytedance.ultraman.uikits.base.KyBaseActivity

/**
 * 青少年信息设置前置弹窗
 */
class TeenProfilePopupActivity : KyBaseActivity() {

    /**
     * 主体展示动画
     */
    private val bodyShowAnimation by lazy { AnimationUtils.loadAnimation(this, R.anim.layout_exit_slide_bottom_out) }

    /**
     * 背景展示动画
     */
    private val bodyHideAnimation by lazy { AnimationUtils.loadAnimation(this, R.anim.layout_enter_slide_bottom_in) }

    /**
     * 背景消失动画
     */
    private val backgroundAnimation by lazy { AnimationUtils.loadAnimation(this, R.anim.bg_anim_slide_bottom_in) }

    /**
     * 主体消失动画
     */
    private var exitAnimation: Animation? = null

    /**
     * 弹窗布局
     */
    private val layoutRes: Int
        get() = R.layout.activity_teen_profile_popup

    /**
     * Back does not finish at once; it plays the exit animation, and finish() runs only when that
     * animation ends.
     */
    override fun onBackPressed() {
        startHideAnimation()
    }

    /**
     * 开始隐藏动画卡片
     */
    private fun startHideAnimation(): Boolean {
        // A non-null exitAnimation means a hide is already running, so repeated back presses or
        // dismiss calls return false instead of restarting it; a finishing activity or invalid
        // views also skip it.
        if (exitAnimation != null || isFinishing || !isViewValid) return false
        // Entry animations still running are cancelled first so they cannot fight the exit
        // animation on the same views.
        if (bodyShowAnimation.hasStarted() && !bodyShowAnimation.hasEnded()) bodyShowAnimation.cancel()
        if (bodyHideAnimation.hasStarted() && !bodyHideAnimation.hasEnded()) bodyHideAnimation.cancel()
        // A new animation is loaded for each hide, and assigning it here is what arms the guard on
        // the first line.
        exitAnimation = AnimationUtils.loadAnimation(this, R.anim.layout_exit_slide_bottom_in)
        // The body is set to GONE before finish() so it does not snap back to its resting place
        // once the animation stops.
        exitAnimation?.setAnimationListener(object : AnimationEndListener() {
            override fun onAnimationEnd(animation: Animation?) {
                findViewById<LinearLayout>(R.id.popup_body).visibility = View.GONE
                finish()
            }
        })
        // The background fades on its own listener and only hides its view; finishing depends only
        // on the body animation.
        backgroundAnimation.setAnimationListener(object : AnimationEndListener() {
            override fun onAnimationEnd(animation: Animation?) {
                findViewById<FrameLayout>(R.id.teen_profile_bg_view).visibility = View.GONE
            }
        })
        findViewById<LinearLayout>(R.id.popup_body).startAnimation(exitAnimation)
        findViewById<FrameLayout>(R.id.teen_profile_bg_view).startAnimation(backgroundAnimation)
        return true
    }

    /**
     * 显示 Fragment
     */
    private fun showFragment(tag: String) {
        val fragmentManager = supportFragmentManager
        // Reuses a fragment already attached under this tag, for example after re-creation, so a
        // second copy is not stacked; otherwise it builds one whose dismiss runs this activity's
        // exit animation.
        val fragment = fragmentManager.findFragmentByTag(tag) ?: AgeEditFragment(object : AgeGenderListener {

            override fun onDismiss() {
                hideFromActivity(this@TeenProfilePopupActivity)
            }

            // Returns false without calling doUpdateCallback, so a submit does not close this
            // popup by itself.
            override fun onSubmit(birthday: String, gender: Int, doUpdateCallback: (String, Int) -> Unit): Boolean = false
        }, 1)
        // commitAllowingStateLoss lets the replace go through even after the state is saved, at
        // the cost of losing it if the activity is then restored.
        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment, tag).commitAllowingStateLoss()
        fragment.userVisibleHint = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and turns off the window transition, so only the view
        // animations below give the enter effect.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)

        setContentView(layoutRes)
        // The content view must be set first, or these findViewById calls would find nothing to
        // animate.
        findViewById<LinearLayout>(R.id.popup_body).startAnimation(bodyShowAnimation)
        findViewById<FrameLayout>(R.id.teen_profile_bg_view).startAnimation(bodyHideAnimation)
        showFragment("editFragment")
    }

    fun callSuperOnStop() {
        super.onStop()
    }

    /**
     * super.onStop is not called here directly; refreshDecorView calls it through callSuperOnStop,
     * which keeps the lifecycle contract.
     */
    override fun onStop() {
        refreshDecorView(this)
    }

    companion object {

        /**
         * 从 Activity 中隐藏
         */
        @JvmStatic
        fun hideFromActivity(activity: TeenProfilePopupActivity): Boolean {
            return activity.startHideAnimation()
        }

        @JvmStatic
        fun refreshDecorView(activity: TeenProfilePopupActivity) {
            // The superclass stop runs first; the pre-draw dispatch follows only when the
            // transition optimizer has a context and the platform is Lollipop or newer.
            activity.callSuperOnStop()
            // 启用转场优化时主动派发一次 PreDraw
            if (EnterTransitionCrashOptimizer.getContext() != null
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Any throwable from the dispatch is swallowed so that stopping the activity
                // cannot fail.
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (ignore: Throwable) {
                }
            }
        }
    }
}
