/*
 * Holds one menu entry's title, text color, icon and optional click callback.
 */
package com.bytedance.mivezo.common_feed.more

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

class MoreActionItem(val title: String, @ColorRes val colorRes: Int, @DrawableRes val iconRes: Int) {
    var clickAction: ((View) -> Unit)? = null
}
