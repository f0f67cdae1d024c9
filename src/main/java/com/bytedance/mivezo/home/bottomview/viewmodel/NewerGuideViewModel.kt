/*
 * Holds the observable state of the newer-guide view in LiveData fields (text, button text, link,
 * visibility, step and count) and hands out one shared instance per activity. obtain first asks
 * PatchProxy whether a patch supplies the result. Otherwise it goes through ViewModelProvider with
 * an inline factory, so every caller passing the same activity gets the same instance until that
 * activity's ViewModelStore is cleared.
 */
package com.bytedance.mivezo.home.bottomview.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.UrlModel

class NewerGuideViewModel : ViewModel() {

    val text = MutableLiveData<String>()
    val buttonText = MutableLiveData<String>()
    val url = MutableLiveData<UrlModel>()
    val visible = MutableLiveData<Boolean>()
    val step = MutableLiveData<Int>()
    val count = MutableLiveData<Int>()

    companion object {

        // Hotfix hook: when a patch is installed, it may supply the method's result instead.
        var patchRedirect: ChangeQuickRedirect? = null

        fun obtain(activity: FragmentActivity): NewerGuideViewModel {
            val patchProxyResult =
                PatchProxy.proxy(
                    arrayOf<Any>(
                        activity
                    ), this, patchRedirect, false, 4861
                )
            // ViewModelProvider calls the factory only when the activity's store holds no
            // NewerGuideViewModel yet, so create runs at most once per store.
            return if (patchProxyResult.isSupported) patchProxyResult.result as NewerGuideViewModel else ViewModelProvider(activity, object : ViewModelProvider.Factory {

                private var patchRedirect: ChangeQuickRedirect? = null

                // modelClass is used only as the PatchProxy argument. A new NewerGuideViewModel is
                // built either way, and the unchecked cast holds because get asks for exactly that
                // class.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val patchProxyResult2 =
                        PatchProxy.proxy(
                            arrayOf<Any>(
                                modelClass
                            ), this, patchRedirect, false, 4860
                        )
                    return if (patchProxyResult2.isSupported) patchProxyResult2.result as T else NewerGuideViewModel() as T
                }

            }).get(NewerGuideViewModel::class.java)
        }
    }
}
