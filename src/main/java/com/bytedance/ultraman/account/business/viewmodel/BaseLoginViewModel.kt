/*
 * Holds login state shared by one login activity's screens: a login-success flag and the last
 * login time, both as LiveData.
 */
package com.bytedance.ultraman.account.business.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.mivezo.account.business.common.BaseLoginActivity

class BaseLoginViewModel : ViewModel() {

    companion object {
        /**
         * Scopes the model to the given activity, so repeated calls from it return the same
         * instance; the factory runs only when none exists yet.
         */
        fun getInstance(activity: BaseLoginActivity): BaseLoginViewModel {
            val viewModel = ViewModelProvider(
                activity,
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return BaseLoginViewModel() as T
                    }
                }
            ).get(BaseLoginViewModel::class.java)
            return viewModel
        }
    }

    val loginSuccess = MutableLiveData<Boolean>()
    val lastLoginTime = MutableLiveData<Long>()

}
