/*
 * Shows the teen profile author screen by hosting TeenProfileAuthorFragment in fragment_container,
 * using the same easy animation on entry and exit. onCreate sets the layout, adds or reuses the
 * fragment, then applies the entry animation. onStop goes through the companion dispatchPreDraw,
 * which runs the framework onStop via superStop first and then may dispatch one pre-draw on the
 * decor view.
 */
package com.bytedance.mivezo.m_profile.author

import android.os.Build
import android.os.Bundle
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.mivezo.m_profile.R
import com.bytedance.ultraman.uikits.base.KyBaseActivity

class TeenProfileAuthorActivity : KyBaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teen_profile_author)
        showFragment()
        overridePendingTransition(R.anim.animation_enter_easy, R.anim.animation_enter_easy)
    }

    /**
     * Android requires super.onStop to run; here it is reached only through dispatchPreDraw
     * calling superStop, so removing that call would make the framework throw.
     */
    public override fun onStop() {
        dispatchPreDraw(this)
    }

    /**
     * 直接调用父类的onStop。
     */
    fun superStop() {
        super.onStop()
    }

    private fun showFragment() {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val fragment: TeenProfileAuthorFragment =
          fragmentManager.findFragmentByTag(FRAGMENT_TAG) as? TeenProfileAuthorFragment ?: run {
            val fragmentObj = TeenProfileAuthorFragment()
            fragmentObj.arguments = intent?.extras
            transaction.replace(R.id.fragment_container, fragmentObj, FRAGMENT_TAG)
            fragmentObj
          }
        transaction.show(fragment).commit()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.animation_exit_easy, R.anim.animation_exit_easy)
    }

    companion object {
        private const val FRAGMENT_TAG = "TeenProfileAuthor"

        /**
         * 先调用父类的onStop，在EnterTransitionCrashOptimizer可用时再派发一次预绘制。
         */
        @JvmStatic
        fun dispatchPreDraw(activity: TeenProfileAuthorActivity) {
            activity.superStop()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (e: Throwable) {
                        // 派发失败时忽略
                    }
                }
            }
        }
    }
}
