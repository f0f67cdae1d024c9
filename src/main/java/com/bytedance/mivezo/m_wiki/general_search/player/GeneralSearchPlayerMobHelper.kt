/*
 * Looks up the play tracker stored in a view holder context by its class.
 */
package com.bytedance.mivezo.m_wiki.general_search.player

import com.bytedance.mivezo.generalcard.recyclerview.viewholder.ViewHolderContext

fun ViewHolderContext.getPlayerMobHelper(): GeneralSearchPlayTracker? =
    getObject(GeneralSearchPlayTracker::class.java)
