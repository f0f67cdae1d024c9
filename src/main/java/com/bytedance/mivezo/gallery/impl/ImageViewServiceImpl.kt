/*
 * Implements IImageViewService by passing each overload's arguments, unchanged, to a launch method
 * called on GalleryActivity. The overloads add no checks of their own, so null activities, views,
 * contexts or image lists reach GalleryActivity as given. Callers choose the launch style only
 * through the overload they pick. The overloads with a transition both end in launchWithCallback
 * and differ only in the animated value. @Keep stops code shrinking from removing or renaming the
 * class.
 */
package com.bytedance.mivezo.gallery.impl

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.annotation.Keep
import com.bytedance.mivezo.basemodel.ImageModel
import com.bytedance.mivezo.gallery.api.IImageViewService
import com.bytedance.mivezo.gallery.api.ImageViewTransition
import com.ixigua.touchtileimageview.ImageViewerConfig

@Keep
class ImageViewServiceImpl : IImageViewService {
    override fun startImageViewActivity(
            activity: Activity?,
            largeImages: List<ImageModel>?,
            smallImages: List<ImageModel>?,
            config: ImageViewerConfig?,
            position: Int,
            tag: String?
    ) {
        // Opens from an Activity, with separate large and small image lists.
        GalleryActivity.launchFromActivity(activity, largeImages, smallImages, config, position, tag)
    }

    override fun startImageViewActivity(
            view: ImageView?,
            largeImages: List<ImageModel>?,
            smallImages: List<ImageModel>?,
            config: ImageViewerConfig?,
            position: Int,
            tag: String?
    ) {
        // Opens from the ImageView, with the same arguments as the Activity overload.
        GalleryActivity.launchFromView(view, largeImages, smallImages, config, position, tag)
    }

    override fun startImageViewActivity(
        view: ImageView?,
        largeImages: List<ImageModel>?,
        smallImages: List<ImageModel>?,
        config: ImageViewerConfig?,
        position: Int,
        tag: String?,
        animated: Boolean
    ) {
        // Same as the ImageView overload, but the animated flag is passed on to
        // launchFromViewAnimated.
        GalleryActivity.launchFromViewAnimated(view, largeImages, smallImages, config, position, tag,animated)
    }

    override fun startImageViewActivity(
            context: Context?,
            images: List<ImageModel>?,
            position: Int,
            tag: String?
    ) {
        // Has no config and only one image list, so only position and tag go along with the
        // images.
        GalleryActivity.launch(context, images, position, tag)
    }

    override fun startImageViewActivity(
            context: Context?,
            image: ImageModel?,
            config: ImageViewerConfig?,
            tag: String?) {
        // Single-image variant without a transition.
        GalleryActivity.launchSingle(context, image, config, tag)
    }

    override fun startImageViewActivity(
            context: Context?,
            image: ImageModel?,
            config: ImageViewerConfig?,
            transition: ImageViewTransition?,
            tag: String?
    ) {
        // Passing true here makes this overload act like the seven-argument one called with
        // animated set to true.
        GalleryActivity.launchWithCallback(context, image, config, transition, tag, true)
    }

    override fun startImageViewActivity(
        context: Context?,
        image: ImageModel?,
        config: ImageViewerConfig?,
        transition: ImageViewTransition?,
        tag: String?,
        animated: Boolean
    ) {
        // The caller's animated value is passed through, so false is possible here, unlike the
        // overload above.
        GalleryActivity.launchWithCallback(context, image, config, transition, tag, animated)
    }
}
