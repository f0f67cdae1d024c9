/*
 * Caps the measured height of a dialog's root at 80% of the screen height while inheriting rounded
 * clipping and borders from RoundFrameLayout; onMeasure rewrites only the height spec before
 * delegating.
 */
package com.bytedance.dux.widget

import android.content.Context
import android.util.AttributeSet
import com.bytedance.ies.dmt.ui.display.ScreenUtils

class DialogRootView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RoundFrameLayout(context, attrs, defStyleAttr) {


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val screenHeight = (ScreenUtils.getScreenHeight(context) * 0.8).toInt()
        val measureHeight = MeasureSpec.getSize(heightMeasureSpec)
        var measureSpec = 0
        when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.EXACTLY -> measureSpec = MeasureSpec.makeMeasureSpec(Math.min(measureHeight, screenHeight), MeasureSpec.EXACTLY)
            MeasureSpec.AT_MOST -> measureSpec = MeasureSpec.makeMeasureSpec(Math.min(measureHeight, screenHeight), MeasureSpec.AT_MOST)
            // An unbounded height becomes an AT_MOST limit, so content may be shorter but never
            // taller; on a 2000px-tall screen the cap is 1600px.
            MeasureSpec.UNSPECIFIED -> measureSpec = MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthMeasureSpec, measureSpec)
    }
}
