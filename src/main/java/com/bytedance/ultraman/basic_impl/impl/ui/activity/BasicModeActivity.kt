/*
 * Hosts basic mode: on creation it turns basic mode on, sets up a one-page pager holding the
 * wrapper fragment, and cancels the lock task. Leaving by back press needs a second press within
 * two seconds. Its stop handling runs the parent onStop first, then may force a preDraw pass on
 * the window's view tree.
 */
package com.bytedance.ultraman.basic_impl.impl.ui.activity

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import com.bytedance.common.utility.m
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.mivezo.account.api.MSHelper
import com.bytedance.ultraman.basic_impl.KyBasicModeBaseActivity
import com.bytedance.ultraman.basic_impl.R
import com.bytedance.ultraman.basic_impl.impl.ui.fragment.BasicModeWrapperFragment
import com.bytedance.ultraman.i_settings.services.TimeLimitServiceProxy
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.base.fragment.TeenLifecycleFragmentPagerAdapter
import com.bytedance.ultraman.utils.event.AppLogHelper
import com.ss.android.ugc.aweme.utils.applyDarkNavigationBarForActivity
import dmt.viewpager.DmtRtlViewPager

class BasicModeActivity : KyBasicModeBaseActivity() {

    /**
     * Time of the last back press that showed the tip; 0 means no press is pending.
     */
    private var lastBackPressTime: Long = 0

    private var viewPager: DmtRtlViewPager? = null

    private var pagerAdapter: TeenLifecycleFragmentPagerAdapter? = null

    private var fragments = ArrayList<KyBaseFragment>()

    private fun enableBasicMode() {
        MSHelper.setBasicMode()
    }

    private fun initBasicModeState() {
        AppLogHelper.enableTouristMode()
    }

    override fun finish() {
        super.finish()
    }

    private fun reportPageExit() {
        viewPager = findViewById(R.id.view_pager)
        viewPager?.offscreenPageLimit = 2
        val oldFragments = supportFragmentManager.fragments
        // Reuses a wrapper fragment that the fragment manager restored after recreation, so a
        // second copy is not added.
        val fragment = if (oldFragments.size > 0 && oldFragments[0] is BasicModeWrapperFragment) {
            oldFragments[0] as BasicModeWrapperFragment
        } else {
            BasicModeWrapperFragment()
        }
        fragments.clear()
        fragments.add(fragment)
        pagerAdapter = TeenLifecycleFragmentPagerAdapter(supportFragmentManager, fragments)
        viewPager?.adapter = pagerAdapter
        pagerAdapter?.notifyDataSetChanged()
    }

    override fun setStatusBarColor() {
        super.setStatusBarColor()
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        this.applyDarkNavigationBarForActivity()
    }

    override fun onBackPressed() {
        // Example: a press at 10000 ms with the field at 0 takes the tip branch and stores 10000;
        // a press at 11500 ms is within 2000 ms, so the field is reset and the activity goes back.
        if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
            lastBackPressTime = System.currentTimeMillis()
            m.a(this, R.string.ky_close_tips)
        } else {
            lastBackPressTime = 0
            super.onBackPressed()
        }
    }

    companion object {

        /**
         * 先执行 onStop，在 EnterTransitionCrashOptimizer 生效时再主动分发一次 preDraw
         */
        @JvmStatic
        fun dispatchPreDraw(activity: BasicModeActivity) {
            // Runs the parent onStop first; the checks below only decide whether the extra preDraw
            // dispatch happens.
            activity.getUtils()
            if (EnterTransitionCrashOptimizer.getContext() == null) return
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
            try {
                // Any throwable from the dispatch is swallowed so that stopping the activity
                // carries on.
                activity.window.decorView?.viewTreeObserver?.dispatchOnPreDraw()
            } catch (ignored: Throwable) {
            }
        }
    }

    fun getUtils() = super.onStop()

    override fun onStop() {
        // The parent onStop is reached through dispatchPreDraw, not called directly here.
        dispatchPreDraw(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Android8.0 上不设置屏幕方向
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // The layout must be set before reportPageExit, which looks up the view pager inside it.
        setContentView(R.layout.activity_basic_mode)
        enableBasicMode()
        initBasicModeState()
        reportPageExit()
        TimeLimitServiceProxy.cancelLockTask()
    }
}
