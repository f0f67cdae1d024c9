/*
 * Wraps a full-size gray one-state dialog preset view that starts gone. a() shows both that view
 * and this frame, b() hides both, and view exposes the preset view rather than this frame.
 */
package com.bytedance.mivezo.crossplatform.bullet.container

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.bytedance.ies.bullet.service.base.r
import com.bytedance.mivezo.uikits.presets.DialogPresets
import com.bytedance.mivezo.uikits.presets.createView
import com.bytedance.ultraman.utils.getDrawableById
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.ultraman.utils.setGone
import com.bytedance.ultraman.utils.setVisible

class LoadingView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), r {


    override fun b() {
        view.setGone()
        visibility = View.GONE
    }

    /**
     * Returns the same object that a() and b() toggle, not the enclosing FrameLayout.
     */
    override val view: View
        get() = loadingView

    override fun a() {
        loadingView.setVisible()
        // view is loadingView, so this repeats the line above and mainly makes sure the frame
        // itself becomes visible next.
        view.visibility = View.VISIBLE
        visibility = View.VISIBLE
    }

    private val loadingView by lazyValue {
        DialogPresets.instance.oneStatePreset().createView(context).apply {
            background = getDrawableById(R.color.gray)
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
    }

    init {
        // Hidden at construction so nothing shows until a() is called.
        loadingView.setGone()
    }
}
