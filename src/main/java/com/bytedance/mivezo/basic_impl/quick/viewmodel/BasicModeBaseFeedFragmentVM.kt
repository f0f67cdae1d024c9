/*
 * Holds feed screen state as LiveData fields that observers can watch and update, covering the
 * item list, position, paging, status flags and size values. obtain returns one instance per
 * fragment through a ViewModelProvider, so repeated calls with the same fragment share state.
 */
package com.bytedance.mivezo.basic_impl.quick.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment

open class BasicModeBaseFeedFragmentVM : ViewModel() {
    val feedList = MutableLiveData<List<Aweme>>()
    val currentIndex = MutableLiveData<Int>()
    val scrollPosition = MutableLiveData<Int>()
    val pageCount = MutableLiveData<Int>()
    private val loadingMore = MutableLiveData<Boolean>()
    val refreshing = MutableLiveData<Boolean>()
    val empty = MutableLiveData<Boolean>()
    private val error = MutableLiveData<Boolean>()
    val width = MutableLiveData<Int>()
    val height = MutableLiveData<Int>()
    val count = MutableLiveData<Int>()

    /**
     * These four accessors return existing LiveData fields rather than new objects, so observers
     * of either name see the same values.
     */
    fun refreshState() = currentIndex

    fun loadMoreState() = scrollPosition

    fun loadMoreTrigger() = empty

    fun hasMore() = refreshing

    companion object {
        fun obtain(fragment: KyBaseFragment): BasicModeBaseFeedFragmentVM {
            return ViewModelProvider(fragment, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return BasicModeBaseFeedFragmentVM() as T
                }
            }).get(BasicModeBaseFeedFragmentVM::class.java)
        }
    }

}
