/*
 * Builds a full-size gray error view from an icon-text-caption dialog preset, hides it at
 * construction, and returns it from a(). Its button first runs whatever retry callback a() last
 * stored, then hides the view again.
 */
package com.bytedance.mivezo.crossplatform.bullet.container

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.bytedance.ies.bullet.service.base.i
import com.bytedance.mivezo.uikits.presets.DialogPresets
import com.bytedance.mivezo.uikits.presets.createView
import com.bytedance.ultraman.utils.getDrawableById
import com.bytedance.ultraman.utils.lazyValue

class ErrorPageView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), i {

    /**
     * Replaced on every call to a(). Until then it is null, so a click only hides the view.
     */
    private var retryAction : (() -> Unit)? = null
    /**
     * Declared before errorView so that this lambda is already set when errorView's builder takes
     * it as the button block.
     */
    private val dismissAction : () -> Unit = {
        retryAction?.invoke()
        errorView.visibility = View.GONE
    }

    override fun a(dismissFunc: (() -> Unit)?, retry: (() -> Unit)?): View {
        retryAction = retry
        return errorView
    }

    private val errorView by lazyValue {
        DialogPresets.instance.iconTextCaptionPreset().createView(context) {
            btnClickBlock = dismissAction
        }.apply {
            background = getDrawableById(R.color.gray)
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
    }

    init {
        // Starts hidden; only a button click changes visibility here.
        errorView.visibility = View.GONE
    }
}
