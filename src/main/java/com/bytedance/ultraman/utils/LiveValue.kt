package com.bytedance.ultraman.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

open class LiveValue<DATA> {

    private val mutableLiveData = MutableLiveData<DATA>()
    val liveData: LiveData<DATA> = mutableLiveData

    /**
     * Keeps its own copy so value reads null before the first set. It is updated immediately,
     * even before observers are notified.
     */
    var value: DATA? = null
        set(data) {
            field = data
            // The MutableLiveData value setter must run on the main thread.
            mutableLiveData.value = data
        }
}
