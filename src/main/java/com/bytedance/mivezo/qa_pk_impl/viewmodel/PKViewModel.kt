/*
 * Supplies one PKViewModel per activity, holding a Boolean LiveData and a running flag. Each
 * method first asks PatchProxy and returns its result when it reports support.
 */
package com.bytedance.mivezo.qa_pk_impl.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.uikits.base.KyBaseActivity

class PKViewModel : ViewModel() {
  val liveData = MutableLiveData<Boolean>()

  var running = false

  companion object {

    @JvmStatic
    var redirect: ChangeQuickRedirect? = null

    /**
     * ViewModelProvider keeps the instance per activity, so repeat calls from one activity get the
     * same object; the factory builds PKViewModel for any requested class.
     */
    fun obtain(activity: KyBaseActivity): PKViewModel {
      val swiftProxy = PatchProxy.proxy(arrayOf(activity), this, redirect, false, 10863)
      return if (swiftProxy.isSupported) {
        swiftProxy.result as PKViewModel
      } else ViewModelProvider(activity, object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
          val swiftProxy2 = PatchProxy.proxy(arrayOf(modelClass), this, redirect, false, 10862)
          return if (swiftProxy2.isSupported) {
            swiftProxy2.result as T
          } else PKViewModel() as T
        }

      }).get(PKViewModel::class.java)
    }
  }
}
