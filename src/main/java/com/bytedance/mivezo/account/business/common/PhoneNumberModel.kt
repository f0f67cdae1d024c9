package com.bytedance.mivezo.account.business.common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.ultraman.account.phone.PhoneUtils

/**
 * The phone number typed in the login flow, shared by its pages.
 */
class PhoneNumberModel : ViewModel() {
    val liveData = MutableLiveData<PhoneUtils.PhoneNumber>()
}
