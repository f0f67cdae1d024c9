/*
 * Carries the hosting fragment, the activity and a view model store owner to holders, plus a
 * registry of shared objects keyed by class. putObject files an instance under its exact runtime
 * class. getObject finds it only when asked with that same class, not with a supertype or an
 * interface it implements.
 */
package com.bytedance.mivezo.generalcard.recyclerview.viewholder

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment

data class ViewHolderContext(
        val fragment: KyBaseFragment? = null,
        val activity: FragmentActivity? = null,
        private val delegateViewModelStoreOwner: ViewModelStoreOwner? = null
) {

    // Shared objects, keyed by their runtime class
    private val objects = mutableMapOf<Class<*>, Any>()



    @Suppress("UNCHECKED_CAST")
    fun <T> getObject(clazz: Class<T>): T? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(clazz), this, patchRedirect, false, 4644)
        if (proxy.isSupported) {
            return proxy.result as T?
        }
        return clazz.cast(objects[clazz])
    }

    fun putObject(i: Any) {
        if (PatchProxy.proxy(arrayOf<Any?>(i), this, patchRedirect, false, 4648).isSupported) return
        // A second object of the same runtime class replaces the first.
        objects[i.javaClass] = i
    }


    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

}
