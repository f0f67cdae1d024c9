/*
 * Looks up the search autoplay controller stored in a view holder context by its class.
 */
package com.bytedance.mivezo.m_wiki.general_search.auto_play

import com.bytedance.mivezo.generalcard.recyclerview.viewholder.ViewHolderContext

fun ViewHolderContext.getAutoPlayController(): GeneralSearchAutoPlayController? =
    getObject(GeneralSearchAutoPlayController::class.java)
