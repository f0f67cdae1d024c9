/*
 * Service contract for time limits and lock pages, implemented elsewhere and obtained through
 * ServiceManager, with TimeLimitServiceProxy forwarding each member to it. It mixes Int and String
 * views of remaining and limit time, calls that start, pause or cancel a lock task, UI hooks that
 * take a Fragment, ImageView or Context, and registration of interceptors and observers.
 */
package com.bytedance.ultraman.i_settings.services

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.bytedance.news.common.service.manager.IService

@Keep
interface ITimeLimitService : IService {
    
    fun getRestTimeInt(): Int

    fun considerCountTime()
    fun updateLocalLimitTime(localTime: Int, limitTime: Int)

    fun cancelLockTask()
    fun startLockTask()
    fun setServerTime(serverTime: Int)
    
    fun startLockTaskAfterNoviceGuide()
    
    fun pauseTimeLock()

    fun observeTimeLimitReach(fragment: Fragment)
    fun changeLimitSeconds(enable: Boolean)
    fun resetTimeLimit()
    
    fun showTimeLockNoticeBubble(view: ImageView)
    fun isShowOrWillShowTimeLockPage(): Boolean
    fun getTimeLimitNoticeSeconds(): Int
    fun shouldShowTimeLockNoticeBubble(): Boolean
    fun handleTimeLockNoticeBubbleVisible(isVisible: Boolean)
    fun getRestTimeString(): String
    fun checkLockStatus(status: Int)
    fun getLimitTimeString(): String
    
    fun updateDate()
    fun unRegisterForegroundChangeObserver(application: Application)
    
    fun handleShouldLock()
    
    fun addTimeLockSmartRouterInterceptor()
    fun addServerTimeInterceptor()
    fun hasUseUpTimes(): Boolean
    fun setPpeForTimeLock()
    /**
     * The implementation builds and returns the Dialog, and both callbacks receive that same
     * Dialog as their first argument.
     */
    fun showArithmeticVerifyDialog(
        context: Context,
        title: String,
        onCloseCallback: (Dialog, Boolean, Int) -> Unit,
        onVerifySuccess: (Dialog, Int) -> Unit,
        mobType: String
    ): Dialog
    fun isShowOrWillShowNightLockPage(): Boolean
}
