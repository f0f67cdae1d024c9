/*
 * A plain AppCompatImageView; JvmOverloads gives Java callers constructors taking context,
 * attributes and a default style attribute, which default to null and 0.
 */
package com.bytedance.dux.image

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class DuxImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(
        context,
        attrs,
        defStyleAttr
    )
