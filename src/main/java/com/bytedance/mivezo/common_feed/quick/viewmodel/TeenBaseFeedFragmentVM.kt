/*
 * LiveData holder for a feed fragment's list, paging, refresh, error and position state; it has no
 * logic of its own, so callers set and observe the public fields.
 */
package com.bytedance.mivezo.common_feed.quick.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.mivezo.basemodel.Aweme

open class TeenBaseFeedFragmentVM : ViewModel() {

    /**
     * Each LiveData starts with no value, so getValue returns null and observers are not called
     * until something is set.
     */
    val feedList: MutableLiveData<List<Aweme>> = MutableLiveData()
    val refreshList: MutableLiveData<List<Aweme>> = MutableLiveData()
    val moreList: MutableLiveData<List<Aweme>> = MutableLiveData()
    val pageNumber: MutableLiveData<Int> = MutableLiveData()
    val pageSize: MutableLiveData<Int> = MutableLiveData()
    private val totalCount: MutableLiveData<Int> = MutableLiveData()
    private val isFirstLoad: MutableLiveData<Boolean> = MutableLiveData()
    val hasMore: MutableLiveData<Boolean> = MutableLiveData()
    val refreshing: MutableLiveData<Boolean> = MutableLiveData()
    private val isEmpty: MutableLiveData<Boolean> = MutableLiveData()
    val errorCode: MutableLiveData<Int> = MutableLiveData()
    private val totalPages: MutableLiveData<Int> = MutableLiveData()
    val currentPosition: MutableLiveData<Int> = MutableLiveData()

    companion object
}
