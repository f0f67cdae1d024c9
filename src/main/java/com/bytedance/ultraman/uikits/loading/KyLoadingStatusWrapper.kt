/*
 * Supplies a loading state view built in code around a KyLoadingStatusView, with its animation
 * view resized and centred, instead of one inflated from a layout. bind accepts a model, but
 * applyModel ignores it and returns the same wrapper, so the view looks the same for every model.
 */
package com.bytedance.ultraman.uikits.loading

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.ultraman.uikits.R
import com.bytedance.ultraman.uikits.presets.KyStatusModel
import com.bytedance.mivezo.uikits.widgets.KyLoadingStatusView
import com.bytedance.ultraman.utils.dpToPx
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.ultraman.utils.modifyMarginParams
import com.ss.android.ugc.aweme.base.ui.AnimationImageView

// The view is built in code, so no layout resource is passed to the base class.
class KyLoadingStatusWrapper(context: Context) : KyStatusWrapper(context, 0) {

    private val lazyLottieView = lazyValue {
        view.findViewById<AnimationImageView>(R.id.animaltion_loading_view)
    }

    /**
     * The view is created when view is read. The animation view gets a 20dp square size and a 12dp
     * top margin, is centred horizontally only when its layout params are
     * FrameLayout.LayoutParams, and then plays the animation named by a string resource.
     */
    private val lazyView = lazyValue {
        KyLoadingStatusView(context).apply {
            findViewById<AnimationImageView>(R.id.animaltion_loading_view).apply {
                modifyMarginParams {
                    width = 20.0.dpToPx()
                    height = 20.0.dpToPx()
                    topMargin = 12.dpToPx()
                }
                (layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.CENTER_HORIZONTAL
            }
            findViewById<AnimationImageView>(R.id.animaltion_loading_view).setAnimation(R.string.teen_kyLoadingJson.getStringById())
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override val view: View
        get() = lazyView.value

    override fun bind(statusModel: KyStatusModel): KyStatusWrapper {
        return applyModel(statusModel)
    }

    fun applyModel(statusModel: KyStatusModel): KyLoadingStatusWrapper {
        return this
    }

    companion object

}
