package com.bytedance.ultraman.basic_impl.impl.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.bytedance.mivezo.common_feed.ui.widget.VerticalViewPager

/**
 * The basic mode feed pager: the vertical feed pager, under the name the basic mode layout uses.
 */
class BasicModeVerticalViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VerticalViewPager(context, attrs)
