/*
 * Holds the novice guide flow's state for one fragment. obtain casts and returns
 * PatchProxy.proxy's result when isSupported, and otherwise returns the fragment-scoped
 * NoviceGuideViewModel. Views share page index, step, age map, interest list and finished flag
 * through LiveData fields, while picked interests sit in a plain list.
 */
package com.bytedance.ultraman.home.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.NoviceInterestListAgeMapResponse
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import java.util.ArrayList

class NoviceGuideViewModel : ViewModel() {

    val pageIndexLiveData = MutableLiveData<Int>()
    val ageMapLiveData = MutableLiveData<NoviceInterestListAgeMapResponse>()
    val finishedLiveData = MutableLiveData<Boolean>()
    val interestListLiveData = MutableLiveData<List<String>>()
    /**
     * A plain list, not LiveData: adding or removing items notifies no observer, and every holder
     * of this view model sees the same mutable list.
     */
    val selectedInterests = ArrayList<String>()
    val stepLiveData = MutableLiveData<Int>()

    companion object {
        @JvmField
        var redirect: ChangeQuickRedirect? = null

        fun obtain(fragment: KyBaseFragment): NoviceGuideViewModel {
            val proxyResult = PatchProxy.proxy(arrayOf<Any>(fragment), this, redirect, false, 5161)
            if (proxyResult.isSupported) {
                return proxyResult.result as NoviceGuideViewModel
            }
            var retDefault: NoviceGuideViewModel =
                ViewModelProvider(fragment, object : ViewModelProvider.Factory {
                    var redirect: ChangeQuickRedirect? = null

                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        val proxyResult = PatchProxy.proxy(arrayOf<Any>(modelClass), this, redirect, false, 5160)
                        if (proxyResult.isSupported) {
                            return proxyResult.result as T
                        }
                        return NoviceGuideViewModel() as T
                    }
                }).get(NoviceGuideViewModel::class.java)
            return retDefault
        }
    }

}
