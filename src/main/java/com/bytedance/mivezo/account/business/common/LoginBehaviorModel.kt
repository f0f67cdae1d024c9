package com.bytedance.mivezo.account.business.common

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

/**
 * What the user has done in the login flow that other pages need to know.
 */
class LoginBehaviorModel : ViewModel() {
    val hasAgreedUserPolicy = MediatorLiveData<Boolean>()
}
