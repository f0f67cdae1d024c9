/*
 * Singleton implementing ITimeLimitService by forwarding every member to one implementation
 * obtained from ServiceManager, so callers reach the time-limit logic without a lookup of their
 * own. The proxy adds no state or checks: return values, exceptions and side effects are those of
 * the delegate. Kotlin initializes the object on first access, so the lookup happens then, and
 * ServiceManager must already be able to supply the service at that point.
 */
package com.bytedance.ultraman.i_settings.services

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bytedance.news.common.service.manager.ServiceManager

object TimeLimitServiceProxy : ITimeLimitService {

    /**
     * Held for the lifetime of the object; because it is a val set only in the initializer, a
     * service registered later in ServiceManager is not picked up.
     */
    private val delegate: ITimeLimitService =
        ServiceManager.getService(ITimeLimitService::class.java)

    override fun getRestTimeInt(): Int {
        return delegate.getRestTimeInt()
    }

    override fun getRestTimeString(): String {
        return delegate.getRestTimeString()
    }

    /**
     * Takes an Int, while IAppTimeUseService.getCurServerTime returns a Long, so passing one to
     * the other needs a narrowing conversion.
     */
    override fun setServerTime(serverTime: Int) {
        delegate.setServerTime(serverTime)
    }
    
    override fun considerCountTime() {
        delegate.considerCountTime()
    }

    override fun updateLocalLimitTime(localTime: Int, limitTime: Int) {
        delegate.updateLocalLimitTime(localTime, limitTime)
    }

    override fun cancelLockTask() {
        delegate.cancelLockTask()
    }

    override fun startLockTask() {
        delegate.startLockTask()
    }

    override fun startLockTaskAfterNoviceGuide() {
        delegate.startLockTaskAfterNoviceGuide()
    }

    override fun pauseTimeLock() {
        delegate.pauseTimeLock()
    }

    override fun showTimeLockNoticeBubble(view: ImageView) {
        delegate.showTimeLockNoticeBubble(view)
    }

    override fun observeTimeLimitReach(fragment: Fragment) {
        delegate.observeTimeLimitReach(fragment)
    }

    override fun changeLimitSeconds(enable: Boolean) {
        delegate.changeLimitSeconds(enable)
    }
    
    override fun resetTimeLimit() {
        delegate.resetTimeLimit()
    }

    override fun isShowOrWillShowTimeLockPage(): Boolean {
        return delegate.isShowOrWillShowTimeLockPage()
    }

    override fun getTimeLimitNoticeSeconds(): Int {
        return delegate.getTimeLimitNoticeSeconds()
    }

    override fun shouldShowTimeLockNoticeBubble(): Boolean {
        return delegate.shouldShowTimeLockNoticeBubble()
    }

    override fun handleTimeLockNoticeBubbleVisible(isVisible: Boolean) {
        delegate.handleTimeLockNoticeBubbleVisible(isVisible)
    }

    override fun checkLockStatus(status: Int) {
        delegate.checkLockStatus(status)
    }

    override fun getLimitTimeString(): String {
        return delegate.getLimitTimeString()
    }

    override fun unRegisterForegroundChangeObserver(application: Application) {
        delegate.unRegisterForegroundChangeObserver(application)
    }

    override fun updateDate() {
        delegate.updateDate()
    }

    override fun handleShouldLock() {
        delegate.handleShouldLock()
    }

    override fun addTimeLockSmartRouterInterceptor() {
        delegate.addTimeLockSmartRouterInterceptor()
    }

    override fun addServerTimeInterceptor() {
        delegate.addServerTimeInterceptor()
    }

    override fun hasUseUpTimes(): Boolean {
        return delegate.hasUseUpTimes()
    }

    override fun setPpeForTimeLock() {
        delegate.setPpeForTimeLock()
    }

    /**
     * Arguments go through in the same order, the callbacks are passed as the same function
     * objects, and the Dialog from the delegate is returned unchanged.
     */
    override fun showArithmeticVerifyDialog(
        context: Context,
        title: String,
        onCloseCallback: (Dialog, Boolean, Int) -> Unit,
        onVerifySuccess: (Dialog, Int) -> Unit,
        mobType: String
    ): Dialog {
        return delegate.showArithmeticVerifyDialog(
            context,
            title,
            onCloseCallback,
            onVerifySuccess,
            mobType
        )
    }

    /**
     * Night-lock counterpart of isShowOrWillShowTimeLockPage; both simply report what the delegate
     * answers.
     */
    override fun isShowOrWillShowNightLockPage(): Boolean {
        return delegate.isShowOrWillShowNightLockPage()
    }
}
