/*
 * Opens the wiki search screen through the base activity, which is told to use WikiSearchFragment.
 * Before super.onCreate, it copies the "keyword" and "show_wiki_middle" string extras into the
 * WikiRequestParam held in the intent, and creates that param when none is there. onStop follows
 * the same pattern as WikiActivity: showInitialFragment runs the base stop, and then the pre-draw
 * flush may follow.
 */
package com.bytedance.mivezo.m_wiki.activity

import android.os.Build
import android.os.Bundle
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.mivezo.i_wiki.WikiRequestParam
import com.bytedance.mivezo.m_wiki.R
import com.bytedance.mivezo.m_wiki.fragment.WikiSearchFragment
import com.bytedance.mivezo.uikits.StatusBarHelper
import com.bytedance.ultraman.uikits.base.KyCommonActivity
import com.gyf.barlibrary.ImmersionBar

class WikiSearchActivity : KyCommonActivity() {
    companion object {
        // Stops the activity and, when the crash optimizer is active, flushes pending pre-draw listeners.
        @JvmStatic
        fun dispatchStopPreDraw(activity: WikiSearchActivity) {
            // showInitialFragment only runs the base onStop, because the companion cannot call
            // super itself.
            activity.showInitialFragment()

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

    override fun getFragmentClassName(): String {
        return WikiSearchFragment::class.java.name
    }

    override fun setStatusBarColor() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    /**
     * Returns the request param from the intent, or puts a fresh default one into the intent so
     * later calls find it. With a null intent, the fresh param is returned but not stored.
     */
    private fun findOrCreateFragment(): WikiRequestParam {
        val requestParam = (intent?.getSerializableExtra("key_search_request_param") as? WikiRequestParam)
        if (requestParam != null) {
            return requestParam
        }
        val param = WikiRequestParam()
        intent?.putExtra("key_search_request_param", param)
        return param
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarHelper.setFullscreenLightStatus(this)
        intent?.getStringExtra("keyword")?.let {
            findOrCreateFragment().keyword = it
        }

        intent?.getStringExtra("show_wiki_middle")?.let {
            // String.toBoolean ignores case, so "true" or "TRUE" gives true, and anything else,
            // such as "1", gives false. An empty keyword is then replaced by the
            // search_more_knowledge text.
            findOrCreateFragment().showWikiMiddlePage = it.toBoolean()
            if (findOrCreateFragment().keyword.isEmpty()) {
                findOrCreateFragment().keyword = getString(R.string.search_more_knowledge)
            }
        }

        super.onCreate(savedInstanceState)
    }

    fun showInitialFragment() {
        super.onStop()
    }

    override fun onStop() {
        dispatchStopPreDraw(this)
    }
}
