/*
 * Ties a user-change listener to a lifecycle. On create it registers itself with the account
 * service's user service, and on destroy it unregisters, so login, logout and user-change
 * callbacks reach it only between those two events. The three callbacks add nothing beyond the
 * interface defaults unless PatchProxy supplies a result.
 */
package com.bytedance.ultraman.home.ui.proxy

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.mivezo.account.api.IAccountService
import com.bytedance.mivezo.account.api.UserChangeListener
import com.bytedance.mivezo.basemodel.UserInfo

class MainPresenter : LifecycleObserver, UserChangeListener {

  /**
   * Cleared on the first ON_CREATE and never set back to true.
   */
  private var isFirstCreate: Boolean = true

  companion object {
    @JvmField
    var quickRedirect: ChangeQuickRedirect? = null
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun onCreate() {
    if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, quickRedirect, false, 5126).isSupported) {
      return
    }
    val iAccountService = ServiceManager.getService(IAccountService::class.java)
    // If the account service or its user service is absent, nothing is registered and no callbacks
    // arrive.
    iAccountService?.userService()?.addUserChangeListener(this)
    isFirstCreate = false
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, quickRedirect, false, 5127).isSupported) {
      return
    }
    val iAccountService = ServiceManager.getService(IAccountService::class.java)
    // Pairs with the add in onCreate, removing this same instance.
    iAccountService?.userService()?.removeUserChangeListener(this)
  }

  override fun onUserLogin(user: UserInfo) {
    if (PatchProxy.proxy(arrayOf<Any?>(user), this, quickRedirect, false, 5128).isSupported) {
      return
    }
    super.onUserLogin(user)
  }

  override fun onUserLogout(user: UserInfo) {
    if (PatchProxy.proxy(arrayOf<Any?>(user), this, quickRedirect, false, 5124).isSupported) {
      return
    }
    super.onUserLogout(user)
  }

  override fun onUserChanged(oldUser: UserInfo?, newUser: UserInfo) {
    if (PatchProxy.proxy(arrayOf<Any?>(oldUser, newUser), this, quickRedirect, false, 5125).isSupported) {
      return
    }
    super.onUserChanged(oldUser, newUser)
  }


}
