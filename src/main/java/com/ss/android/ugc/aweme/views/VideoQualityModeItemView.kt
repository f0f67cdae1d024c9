/*
 * Constraint layout holding lateinit references to two text views, two image views and one plain
 * view. Nothing here assigns them, so reading one before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package com.ss.android.ugc.aweme.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class VideoQualityModeItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    lateinit var name: TextView

    lateinit var desc: TextView

    lateinit var icon: ImageView

    lateinit var selectIcon: ImageView

    lateinit var bottomLine: View

}
