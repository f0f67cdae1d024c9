/*
 * Lazily resolves the shared KyCommonViewModel for the ViewModelStoreOwner that the supplied
 * function returns, and serves as the initializer handed to Kotlin's lazy. A supported PatchProxy
 * result replaces the body, and a null owner yields null.
 */
package com.bytedance.ultraman.uikits.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class CommonViewModelLoader(private val provider: () -> ViewModelStoreOwner?) : Function0<ViewModel?> {


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun createCommonViewModel() :ViewModel?{
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11684)
        return if (proxy.isSupported) {
            proxy.result as ViewModel?
        } else {
            val owner = provider()
            if (owner != null) {
                // ViewModelProvider hands back the model already stored for this owner, so
                // repeated calls give the same instance.
                ViewModelProvider(owner).get(KyCommonViewModel::class.java)
            } else {
                null
            }
        }
    }

    override fun invoke() :ViewModel? {
        return createCommonViewModel()
    }
}
