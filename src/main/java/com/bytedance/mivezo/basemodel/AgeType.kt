/*
 * Lists age groups, each paired with an integer code running from 0 for unknown through 3 for
 * teen.
 */
package com.bytedance.mivezo.basemodel

import com.bytedance.hotfix.base.ChangeQuickRedirect

enum class AgeType(val code: Int) {
    AgeTypeUnknown(0),
    AgeTypeInfant(1),
    AgeTypeChild(2),
    AgeTypeTeen(3);

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
