/*
 * Shares one Boolean LiveData among everything that calls from() with the same FragmentActivity,
 * because ViewModelProvider keeps one instance per activity store.
 */
package com.bytedance.mivezo.i_wiki

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PlayerWikiViewModel : ViewModel() {
    val liveData: MutableLiveData<Boolean> = MutableLiveData()

    companion object {
        fun from(activity: FragmentActivity): PlayerWikiViewModel {
            // The factory ignores modelClass and builds a PlayerWikiViewModel; the unchecked cast
            // holds only because get() requests that class.
            return ViewModelProvider(activity, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return PlayerWikiViewModel() as T
                }
            }).get(PlayerWikiViewModel::class.java)
        }
    }
}
