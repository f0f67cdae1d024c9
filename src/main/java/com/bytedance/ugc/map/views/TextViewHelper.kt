/*
 * Handles TextView instances: other views cast to null, and measureView gives 1 when the text as a
 * string is non-empty by UGCTools.isEmpty, otherwise 0.
 */
package com.bytedance.ugc.map.views

import android.view.View
import android.widget.TextView
import com.bytedance.ugc.map.core.ViewHelperBase
import com.bytedance.ugc.glue.UGCTools

object TextViewHelper : ViewHelperBase<TextView>() {
    override fun castView(view: View): TextView? {
        return view as? TextView
    }

    override fun measureView(view: TextView): Int {
        return if (!UGCTools.isEmpty(view.text?.toString())) 1 else 0
    }
}
