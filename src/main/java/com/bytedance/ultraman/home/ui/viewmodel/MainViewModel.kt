/*
 * Provides the main screen's shared view model. obtain first lets PatchProxy.proxy answer and
 * returns its result when isSupported. Otherwise it asks a ViewModelProvider bound to the
 * activity, so every caller passing the same activity gets one instance and shares its
 * stateLiveData.
 */
package com.bytedance.ultraman.home.ui.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class MainViewModel : ViewModel() {

    /**
     * Holds no value until something sets one, so observers receive nothing before the first set.
     */
    val stateLiveData = MutableLiveData<Boolean>()


    companion object {
        @JvmField
        var redirect: ChangeQuickRedirect? = null

        fun obtain(activity: FragmentActivity): MainViewModel {
            val proxyResult = PatchProxy.proxy(arrayOf<Any>(activity), this, redirect, false, 5158)
            if (proxyResult.isSupported) {
                return proxyResult.result as MainViewModel
            }
            var retDefault: MainViewModel =
                ViewModelProvider(activity, object : ViewModelProvider.Factory {
                    var redirect: ChangeQuickRedirect? = null

                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        val proxyResult = PatchProxy.proxy(arrayOf<Any>(modelClass), this, redirect, false, 5157)
                        if (proxyResult.isSupported) {
                            return proxyResult.result as T
                        }
                        return MainViewModel() as T
                    }
                }).get(MainViewModel::class.java)
            return retDefault
        }
    }


}
