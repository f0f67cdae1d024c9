/*
 * ViewModel exposing a single mutable Boolean LiveData that observers can watch.
 */
package com.bytedance.ultraman.uikits.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class KyCommonViewModel : ViewModel() {

    val liveData = MutableLiveData<Boolean>()
}
