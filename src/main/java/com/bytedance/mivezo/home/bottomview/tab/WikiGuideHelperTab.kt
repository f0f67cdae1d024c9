package com.bytedance.mivezo.home.bottomview.tab

import android.content.Context
import android.widget.ImageView
import androidx.annotation.ColorInt

/**
 * A bottom tab that carries the wiki guide: a tintable title and a refresh icon.
 */
abstract class WikiGuideHelperTab(context: Context, tabType: String) : BaseTabView(context, tabType) {
    abstract val refreshTab: ImageView?

    abstract fun setTextColor(@ColorInt color: Int)
}
