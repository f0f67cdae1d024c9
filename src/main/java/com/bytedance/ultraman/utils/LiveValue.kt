package com.bytedance.ultraman.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

open class LiveValue<DATA> {

    /**
     * Keeps its own copy so getValue returns null before the first set. It is updated immediately,
     * even before observers are notified.
     */
    private var value: DATA? = null
    private val mutableLiveData = MutableLiveData<DATA>()
    private val liveData: LiveData<DATA> = mutableLiveData

    fun getValue(): DATA? {
        return value
    }

    fun getLiveData(): LiveData<DATA> {
        return liveData
    }


    fun setValue(data: DATA) {
        value = data
        // The MutableLiveData value setter must run on the main thread.
        mutableLiveData.value = data
    }
}
