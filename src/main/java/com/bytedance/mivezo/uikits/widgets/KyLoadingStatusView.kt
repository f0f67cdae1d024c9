/*
 * Hosts an inflated loading layout that fills its parent and ties the animation view inside it to
 * this view's visibility. When the view is attached while visible, or is made visible, e() is
 * called on the AnimationImageView with id animaltion_loading_view; any other visibility calls k()
 * on it. If the layout has no such view, the calls are skipped.
 */
package com.bytedance.mivezo.uikits.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.uikits.R
import com.ss.android.ugc.aweme.base.ui.AnimationImageView

class KyLoadingStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    init {
        // Inflating with this as the root attaches the layout's views directly under this
        // FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.ky_k_loading_layout, this)
        // Both dimensions are set to MATCH_PARENT up front, so addView(view) without params makes
        // it fill the parent.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onAttachedToWindow() {
        // When the patch proxy reports isSupported, the whole body, including the super call, is
        // skipped.
        if (!PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 12437).isSupported) {
            super.onAttachedToWindow()
            if (visibility == View.VISIBLE) {
                findViewById<AnimationImageView>(R.id.animaltion_loading_view)?.e()
            }
        }
    }

    /**
     * Both INVISIBLE and GONE take the k() branch. super.setVisibility runs first, so the new
     * state is in place before the animation view is touched.
     */
    override fun setVisibility(visibility: Int) {
        if (!PatchProxy.proxy(arrayOf(Integer.valueOf(visibility)), this, patchRedirect, false, 12440).isSupported) {
            super.setVisibility(visibility)
            if (visibility == View.VISIBLE) {
                findViewById<AnimationImageView>(R.id.animaltion_loading_view)?.e()
            } else {
                findViewById<AnimationImageView>(R.id.animaltion_loading_view)?.k()
            }
        }
    }
}
