/*
 * Contract for home-screen actions and guide state; @Keep keeps it when code is shrunk, and
 * HomeServiceProxy resolves it through ServiceManager. The guide loading animation flag has a
 * getter and a setter, while novice guide status is only readable here.
 */
package com.bytedance.mivezo.i_home.services

import android.content.Context

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity

import com.bytedance.news.common.service.manager.IService

@Keep
interface IHomeService : IService {
    /**
     * 新手引导是否完成
     */
    fun isNoviceGuideFinished(): Boolean

    fun openMainActivityForNewTask(context: Context?, schema: String)
    fun playWikiGuideAnim()
    fun showStudyingNotice()
    fun openHomeRecommendFeed(activity: FragmentActivity?)

    /**
     * 导览加载动画是否执行完成
     */
    fun isGuideLoadingAnimationFinished(): Boolean

    /**
     * 导览加载动画是否执行完成
     */
    fun setIsGuideLoadingAnimationFinished(isFinished: Boolean)
}
