/*
 * Copies the channel id from a fragment's arguments bundle into a knowledge list request as its
 * node id, when the view model applies it to a request.
 */
package com.bytedance.ultraman.channel.detail.card

import android.os.Bundle
import com.bytedance.hotfix.PatchProxy
import com.bytedance.ultraman.channel.model.ChannelDetailSchemaModel
import com.bytedance.mivezo.channel.model.ChannelV1KnowledgeListRequest
import com.bytedance.ultraman.utils.fromBundle

class KnowledgeListRequestInitializer(private val bundle: Bundle?) : (ChannelV1KnowledgeListRequest) -> Unit {
    companion object {
        @JvmField var patchRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    }
    override fun invoke(request: ChannelV1KnowledgeListRequest) {
        applyBundleArgs(request)
    }

    private fun applyBundleArgs(request: ChannelV1KnowledgeListRequest) {
        if (PatchProxy.proxy(arrayOf(request), this, patchRedirect, false, 1874).isSupported) {
            return
        }
        // A null bundle, or a bundle that yields no ChannelDetailSchemaModel, sets nodeId to null
        // and so overwrites any earlier value.
        request.nodeId = bundle?.fromBundle(ChannelDetailSchemaModel::class.java)?.channelId
    }
}
