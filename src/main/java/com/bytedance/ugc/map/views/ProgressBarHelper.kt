/*
 * Handles ProgressBar instances for the view mapper: other views cast to null, and the measure is
 * taken from the progress drawable.
 */
package com.bytedance.ugc.map.views

import android.view.View
import android.widget.ProgressBar
import com.bytedance.ugc.map.core.ViewHelperBase
import com.bytedance.ugc.map.core.ViewVisitorBase

object ProgressBarHelper : ViewHelperBase<ProgressBar>() {
    override fun castView(view: View): ProgressBar? {
        return view as? ProgressBar
    }

    override fun measureView(view: ProgressBar): Int {
        return ViewVisitorBase.measure(view.progressDrawable)
    }
}
