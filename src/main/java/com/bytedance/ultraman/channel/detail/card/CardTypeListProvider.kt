/*
 * A singleton that supplies the card item providers the rich adapter is set up with. The fragment
 * passes it directly to RichRecyclerViewHelper.setupAdapter.
 */
package com.bytedance.ultraman.channel.detail.card

import com.bytedance.hotfix.PatchProxy
import com.bytedance.ultraman.channel.detail.card.items.KnowledgeItemProvider
import com.bytedance.ultraman.channel.detail.card.items.SkeletonCardProvider
import com.bytedance.mivezo.channel.rich.RichItem
import java.io.Serializable

object CardTypeListProvider : () -> List<RichItem<out Serializable>> {
    @JvmField var patchRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    override fun invoke(): List<RichItem<out Serializable>> {
        return createCardList()
    }

    private fun createCardList(): List<RichItem<out Serializable>> {
        val result = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 1873)
        // A supported proxy result replaces the default list and is cast, unchecked, to the
        // expected element type.
        if (result.isSupported) {
            return (result.result as kotlin.collections.List<com.bytedance.mivezo.channel.rich.RichItem<out java.io.Serializable>>)
        }
        // New provider instances, knowledge first and then skeleton, are created on every call.
        return listOf(KnowledgeItemProvider(), SkeletonCardProvider())
    }
}
