/*
 * Singleton facade over the IHomeService implementation that ServiceManager returns. Each override
 * passes its arguments straight to that delegate and returns its result, with no logic or caching
 * of its own. The delegate is resolved once, when the object is first accessed, so every later
 * call reaches the same instance.
 */
package com.bytedance.mivezo.i_home.services

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.bytedance.news.common.service.manager.ServiceManager

object HomeServiceProxy : IHomeService {
    private val delegate = ServiceManager.getService(IHomeService::class.java)

    override fun isGuideLoadingAnimationFinished(): Boolean = delegate.isGuideLoadingAnimationFinished()


    override fun isNoviceGuideFinished(): Boolean = delegate.isNoviceGuideFinished()

    override fun openHomeRecommendFeed(activity: FragmentActivity?) {
        delegate.openHomeRecommendFeed(activity)
    }

    /**
     * The nullable context is passed through unchanged, so the delegate decides what happens on
     * null.
     */
    override fun openMainActivityForNewTask(context: Context?, schema: String) {
        delegate.openMainActivityForNewTask(context, schema)
    }

    override fun playWikiGuideAnim() {
        delegate.playWikiGuideAnim()
    }

    override fun setIsGuideLoadingAnimationFinished(isFinished: Boolean) {
        delegate.setIsGuideLoadingAnimationFinished(isFinished)
    }

    override fun showStudyingNotice() {
        delegate.showStudyingNotice()
    }
}
