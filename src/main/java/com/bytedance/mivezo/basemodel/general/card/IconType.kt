/*
 * Marks an Int as one of IconTypeUnknown (0) or IconTypeHot (1).
 */
package com.bytedance.mivezo.basemodel.general.card

import androidx.annotation.Keep

@Keep
annotation class IconType {
    companion object {
        const val IconTypeUnknown = 0
        const val IconTypeHot = 1
    }
}
