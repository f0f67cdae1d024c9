/*
 * Exposes the RichMobShowController that a ViewHolderContext returns from getObject for that
 * class.
 */
package com.bytedance.mivezo.channel.rich

import com.bytedance.mivezo.generalcard.recyclerview.viewholder.ViewHolderContext

val ViewHolderContext.richMobShowController
    get() = getObject(RichMobShowController::class.java)
