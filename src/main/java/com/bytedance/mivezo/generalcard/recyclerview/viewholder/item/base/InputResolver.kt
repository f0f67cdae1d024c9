/*
 * Lets a component derive its own input of type D from its parent's data. The default resolveInput
 * returns null unless PatchProxy supplies a result, so a component that needs input overrides it.
 */
package com.bytedance.mivezo.generalcard.recyclerview.viewholder.item.base

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * 组件化的输入转换，用于组合各种组件
 */
interface InputResolver<D> {

    fun resolveInput(parentInput: Any): D? {
        val result = PatchProxy.proxy(
            arrayOf(this, parentInput),
            null,
            InputResolverDefaults.changeQuickRedirect,
            true,
            4672
        )
        if (result.isSupported) {
            return result.result as D?
        }
        return null
    }

    object InputResolverDefaults {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
