/*
 * Hosts the followed-user list screen: onCreate sets the layout, wires the title bar's back
 * button, attaches SubscribeUserListFragment and reports an enter event. The status bar is given
 * dark text, and its ImmersionBar state is released in onDestroy. onStop goes through the
 * companion dispatchPreDraw, which first runs the base onStop via onStopBase. When
 * EnterTransitionCrashOptimizer returns a context, it then forces a pre-draw pass on the window.
 */
package com.bytedance.ultraman.m_profile.subscribe.list

import android.os.Build
import android.os.Bundle
import android.view.View
import com.bytedance.ies.dmt.ui.titlebar.TextTitleBar
import com.bytedance.ies.dmt.ui.titlebar.listener.OnTitleBarClickListener
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.ultraman.m_profile.R
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.ultraman.utils.track.TrackEventBuilder
import com.gyf.barlibrary.ImmersionBar

class SubscribeUserListActivity : KyBaseActivity() {
    override fun setStatusBarColor() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
    }

    private fun initTitleBar() {
        findViewById<TextTitleBar>(R.id.title_bar)?.setOnTitleBarClickListener(object : OnTitleBarClickListener {
            override fun onBackClick(view: View?) {
                onBackPressed()
            }

            override fun onEndBtnClick(view: View?) {}
        })
        findViewById<TextTitleBar>(R.id.title_bar)?.backBtn?.setImageResource(R.drawable.archi_black_back_icon)
    }

    private fun initTrack() {
        TrackEventBuilder("enter_relation_tab")
            .setNodeObject(this)
            .reportWithFilter("enter_from", "enter_method")
    }

    private fun initFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = supportFragmentManager.findFragmentByTag("SubscribeListFragment")
        // After recreation the fragment manager restores the tagged fragment, so a new one is
        // added only when none is found; the transaction is committed either way.
        if (fragment as? SubscribeUserListFragment == null) {
            transaction.replace(R.id.fragmentContainer, SubscribeUserListFragment(), "SubscribeListFragment")
        }
        transaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initTitleBar and initFragment, which look up title_bar and
        // fragmentContainer in this layout.
        setContentView(R.layout.activity_teen_profile_subscribe_user_list)
        initTitleBar()
        initFragment()
        initTrack()
    }

    override fun onStop() {
        dispatchPreDraw(this)
    }

    /**
     * The companion object cannot call super.onStop itself, so this member exposes it.
     */
    fun onStopBase() {
        super.onStop()
    }

    companion object {
        // Stops the activity, then forces a pre-draw pass while the transition crash optimizer is active
        @JvmStatic
        fun dispatchPreDraw(activity: SubscribeUserListActivity) {
            activity.onStopBase()

            val context = EnterTransitionCrashOptimizer.getContext()
            // The pre-draw pass runs only when the optimizer returns a context and the device is
            // on Lollipop or later.
            if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Any Throwable from the pre-draw dispatch is swallowed, so onStop still
                // completes.
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (ignored: Throwable) {
                }
            }
        }
    }

}
