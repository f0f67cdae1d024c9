package com.bytedance.mivezo.account.business.common

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Activity-scoped result of the login flow: the bundle posted when the flow ends.
 */
class ActionResultModel : ViewModel() {
    val resultData = MutableLiveData<Bundle>()
}
