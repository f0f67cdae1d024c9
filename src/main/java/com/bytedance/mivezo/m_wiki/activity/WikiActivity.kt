/*
 * Hosts the wiki search screen as one WikiFragment tagged "container", built from the
 * WikiRequestParam stored in the intent under "key_search_request_param". Both onCreate and
 * onNewIntent rebuild that fragment. Back presses and window focus changes reach it by looking it
 * up through the tag. onStop goes through the companion helper, which runs the base stop first and
 * then may flush pre-draw listeners.
 */
package com.bytedance.mivezo.m_wiki.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.mivezo.i_wiki.WikiRequestParam
import com.bytedance.mivezo.m_wiki.R
import com.bytedance.mivezo.m_wiki.fragment.WikiFragment
import com.bytedance.mivezo.m_wiki.util.SearchTrackReporter
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.mivezo.utils.track.TrackParams
import com.gyf.barlibrary.ImmersionBar

class WikiActivity : KyBaseActivity() {
    companion object {
        // Stops the activity and, when the crash optimizer is active, flushes pending pre-draw listeners.
        @JvmStatic
        fun dispatchStopPreDraw(activity: WikiActivity) {
            // A companion function cannot call super, so the base onStop is reached through
            // callSuperOnStop before any pre-draw work.
            activity.callSuperOnStop()

            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        // Any throwable from this dispatch is swallowed, so it never escapes
                        // onStop.
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }

    override fun setStatusBarColor() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    override fun finish() {
        super.finish()
        // Only requests made from inside the app get the custom exit animation, meaning fromOuter
        // is false, as the suggest-word click sets it. A missing or wrongly typed extra keeps the
        // default transition.
        val requestParam = intent?.getSerializableExtra("key_search_request_param") as? WikiRequestParam
        if (requestParam != null && !requestParam.fromOuter) {
            overridePendingTransition(0, R.anim.mivezo_search_exit)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        (supportFragmentManager.findFragmentByTag("container") as? WikiFragment)?.hideSearchbar()
    }

    private fun loadSearchFragment() {
        val requestParam = intent?.getSerializableExtra("key_search_request_param") as? WikiRequestParam
        val fragment = WikiFragment.newInstance(requestParam)
        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_player_search_container, fragment, "container")
                .commitAllowingStateLoss()
        fragment.userVisibleHint = true
    }

    override fun TrackParams.addTrackParams() {
        putIfNull("event_module", "search_page")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent must be stored first, because loadSearchFragment reads the request param
        // from intent.
        setIntent(intent)
        loadSearchFragment()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SearchTrackReporter.sendSearchEnter(this)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // The layout must exist before loadSearchFragment places the fragment into
        // fl_player_search_container.
        setContentView(R.layout.wiki_activity)
        loadSearchFragment()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        (supportFragmentManager.findFragmentByTag("container") as? WikiFragment)?.updateVisibleState(hasFocus)
    }

    fun callSuperOnStop() {
        super.onStop()
    }

    override fun onStop() {
        // The base stop is not called here directly; dispatchStopPreDraw reaches it through
        // callSuperOnStop.
        dispatchStopPreDraw(this)
    }
}
