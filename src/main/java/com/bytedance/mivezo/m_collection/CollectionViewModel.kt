/*
 * Holds collection-screen state as LiveData fields that observers can share; tabIndexes lists two
 * tab positions, 0 and 1.
 */
package com.bytedance.mivezo.m_collection

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CollectionViewModel : ViewModel() {
    val tabIndexes = listOf(0, 1)
    val collectionIdLive = MutableLiveData<Long>()
    val studyingIdLive = MutableLiveData<Long>()
    private val editModeLive = MutableLiveData<Boolean>()
    val tabIndexLive = MutableLiveData<Int>()
    val pageIndexLive = MutableLiveData<Int>()
}
