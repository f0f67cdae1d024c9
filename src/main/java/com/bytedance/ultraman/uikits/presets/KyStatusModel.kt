/*
 * Mutable status view settings. With the defaults, styleType 0 selects the error wrapper, with no
 * resources, no click block and no dark colours.
 */
package com.bytedance.ultraman.uikits.presets

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class KyStatusModel(
    var styleType: Int = 0,
    @DrawableRes var img: Int? = null,
    @StringRes var titleRes: Int? = null,
    @StringRes var btnTextRes: Int? = null,
    var btnClickBlock: (() -> Unit)? = null,
    var isDark: Boolean = false
)
