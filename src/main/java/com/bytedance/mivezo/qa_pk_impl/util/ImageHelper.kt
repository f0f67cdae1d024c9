/*
 * Loads a UrlModel image through ImageLoaderKit, either with or without a target SmartImageView.
 * Each call builds a fresh private config lambda from the stroke width and passes it to
 * ImageLoaderKit as config. Both lambdas resolve the same colour resource from appContext each
 * time they are invoked.
 */
package com.bytedance.mivezo.qa_pk_impl.util

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bytedance.lighten.core.e
import com.bytedance.lighten.core.u
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.mivezo.basemodel.UrlModel
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.appContext

object ImageHelper {

    private class ImageStyleDefault(
        private val strokeWidth: Float
    ) : ((u) -> Unit) {

        /**
         * The colour is looked up on every invoke rather than cached, so it follows the current
         * resources of appContext.
         */
        override fun invoke(imageStyle: u) {
            imageStyle.b(2131231560)
            imageStyle.c(2131231560)
            imageStyle.a(
                e.a().a(true)
                    .a(ContextCompat.getColor(appContext, 2131099863), strokeWidth).a()
            )
        }
    }

    fun loadImage(
        data: UrlModel?,
        scaleType: String?,
        strokeWidth: Float
    ) {
        // scaleType is passed on as the caller argument. No view is given, so this variant goes
        // only through loadUrl.
        ImageLoaderKit.loadUrl(
            urlModel = data,
            caller = scaleType,
            config = ImageStyleDefault(strokeWidth)
        )
    }

    private class ImageStyleWithRadius(
        private val radius: Int,
        private val strokeWidth: Float
    ) : (u) -> Unit {

        /**
         * Unlike ImageStyleDefault, this calls a(0) first and feeds the constructor's radius into
         * both b and c.
         */
        override fun invoke(imageStyle: u) {
            imageStyle.a(0)
            imageStyle.b(radius)
            imageStyle.c(radius)
            imageStyle.a(
                e.a().a(true)
                    .a(ContextCompat.getColor(appContext, 2131099863), strokeWidth).a()
            )
        }
    }

    fun loadImage(
        smartImageView: SmartImageView,
        data: UrlModel?,
        scaleType: String?,
        @DrawableRes defaultResId: Int = 2131231560,
        strokeWith: Float = DensityUtils.dpToPx(1).toFloat()
    ) {
        ImageLoaderKit.loadImage(
            img = smartImageView,
            urlModel = data,
            caller = scaleType,
            config = ImageStyleWithRadius(defaultResId, strokeWith)
        )
    }
}
