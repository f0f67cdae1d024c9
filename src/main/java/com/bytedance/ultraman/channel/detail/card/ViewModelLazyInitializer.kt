/*
 * Creates the knowledge album card view model from whatever store owner the supplied provider
 * returns, so the view model is scoped to that owner. The fragment uses it as the initializer of
 * its lazy view model, with the host fragment as owner.
 */
package com.bytedance.ultraman.channel.detail.card

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.hotfix.PatchProxy
import com.bytedance.mivezo.channel.detail.card.ChannelDetailKnowledgeAlbumCardVM

class ViewModelLazyInitializer(private val ownerProvider: () -> ViewModelStoreOwner?) : () -> ViewModel? {
    companion object {
        @JvmField var patchRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    }
    override fun invoke(): ViewModel? {
        return createViewModel()
    }
    private fun createViewModel(): ViewModel? {
        val result = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 1868)
        if (result.isSupported) {
            return result.result as ViewModel?
        }
        // A null owner yields null. Otherwise ViewModelProvider returns the existing instance for
        // that owner and class, or creates one.
        return ownerProvider()?.let {
            ViewModelProvider(it).get(
                    ChannelDetailKnowledgeAlbumCardVM::class.java
            )
        }
    }
}
