/*
 * Matches ViewStub instances, returns null for any other view, and always measures them as 0.
 */
package com.bytedance.ugc.map.views

import android.view.View
import android.view.ViewStub
import com.bytedance.ugc.map.core.ViewHelperBase

object ViewStubHelper : ViewHelperBase<ViewStub>() {

    override fun castView(view: View): ViewStub? {
        return view as? ViewStub
    }

    override fun measureView(view: ViewStub): Int {
        return 0
    }
}
