/*
 * Looks up the shared show controller from a view holder's context.
 */
package com.bytedance.ultraman.generalcard.mob

import com.bytedance.mivezo.generalcard.recyclerview.viewholder.ViewHolderContext

fun ViewHolderContext.mobShowController(): GeneralMobShowController? {
    return getObject(GeneralMobShowController::class.java)
}
