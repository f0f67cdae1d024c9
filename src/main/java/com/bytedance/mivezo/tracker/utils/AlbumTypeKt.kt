package com.bytedance.mivezo.tracker.utils

import com.bytedance.mivezo.basemodel.KnowledgeItem
import com.bytedance.mivezo.basemodel.general.card.KnowledgeAlbumCardIcon

// Item type 1 is a knowledge album, 2 a normal album; other types have no mob type.
fun KnowledgeItem.mobType(): String? {
    return when (this.type) {
        1 -> "knowledge_album"
        2 -> "normal_album"
        else -> null
    }
}

/**
 * A null receiver and any iconType other than 1 both give "normal"; only 1 gives "hot".
 */
fun KnowledgeAlbumCardIcon?.iconMobType(): String {
    return this?.let {
        if (it.iconType == 1) {
            "hot"
        } else {
            "normal"
        }
    } ?: return "normal"
}
