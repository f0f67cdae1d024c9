/*
 * Handles ImageView instances for the view mapper: castView returns null for any other view, and
 * measureView passes the image's drawable to ViewVisitorBase.measure.
 */
package com.bytedance.ugc.map.views

import android.view.View
import android.widget.ImageView
import com.bytedance.ugc.map.core.ViewHelperBase
import com.bytedance.ugc.map.core.ViewVisitorBase

object ImageViewHelper : ViewHelperBase<ImageView>() {
    override fun castView(view: View): ImageView? {
        return view as? ImageView
    }

    override fun measureView(view: ImageView): Int {
        return ViewVisitorBase.measure(view.drawable)
    }
}
