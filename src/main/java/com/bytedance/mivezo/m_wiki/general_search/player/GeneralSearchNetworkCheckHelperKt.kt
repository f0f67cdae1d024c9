/*
 * Returns the GeneralSearchNetworkCheckHelper that install stored in this ViewHolderContext.
 */
package com.bytedance.mivezo.m_wiki.general_search.player

import com.bytedance.mivezo.generalcard.recyclerview.viewholder.ViewHolderContext

val ViewHolderContext.generalSearchNetworkCheckHelper
    get() = this.getObject(GeneralSearchNetworkCheckHelper::class.java)
