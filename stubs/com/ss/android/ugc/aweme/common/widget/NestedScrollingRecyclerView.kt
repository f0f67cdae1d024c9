// Stand-in for the shared widget kit's nested-scrolling list: a plain RecyclerView (which already scrolls nested).
package com.ss.android.ugc.aweme.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

open class NestedScrollingRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle)
