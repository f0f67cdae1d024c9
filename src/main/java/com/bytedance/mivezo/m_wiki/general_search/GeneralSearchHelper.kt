/*
 * Gives view holder code a shortcut to the SearchGeneralFeedOp fetched from its ViewHolderContext.
 * PatchProxy is asked first, and otherwise getObject is called for that class, so the result may
 * be null.
 */
package com.bytedance.mivezo.m_wiki.general_search

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.ViewHolderContext

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun ViewHolderContext.openGeneralFeedHelper(): SearchGeneralFeedOp? {
    val result = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 9404)
    if (result.isSupported) {
        return result.result as SearchGeneralFeedOp?
    }
    return getObject(SearchGeneralFeedOp::class.java)
}
