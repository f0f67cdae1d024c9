/*
 * Adds an extension that turns an Aweme into the VideoModel2 the player reads. It wraps the Aweme,
 * its own video, the extra params and a rotation in a patchRedirect, unless a PatchProxy hook
 * supplies the result first.
 */
package com.bytedance.mivezo.basic_impl.quick.player

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.Aweme
import com.ss.android.ugc.aweme.simkit.api.VideoModel2

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun Aweme.toRequest(param: Map<String, Any>, rotation: Int): VideoModel2 {
    val proxy = PatchProxy.proxy(arrayOf(this, param, rotation), null, changeQuickRedirect, true, 1634)
    if (proxy.isSupported) {
        return proxy.result as VideoModel2
    }
    // The constructor takes arguments in a different order from this extension: the receiver, then
    // rotation, then the receiver's video, then param.
    return com.bytedance.mivezo.basic_impl.quick.player.patchRedirect(this, rotation, video, param)
}
