/*
 * Declares a service, based on IService, for opening an image viewer. The overloads of
 * startImageViewActivity differ in how the viewer is opened: from an Activity, from an ImageView
 * or from a Context. They also differ in whether they take image lists or a single image, and
 * whether they accept a viewer config, a transition or an animated flag. ImageViewServiceImpl
 * forwards each overload to a matching GalleryActivity method. @Keep stops code shrinking from
 * removing or renaming the interface.
 */
package com.bytedance.mivezo.gallery.api

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.annotation.Keep
import com.bytedance.news.common.service.manager.IService
import com.bytedance.mivezo.basemodel.ImageModel
import com.ixigua.touchtileimageview.ImageViewerConfig

@Keep
interface IImageViewService : IService {
    /**
     * Implemented by GalleryActivity.launchFromActivity.
     */
    fun startImageViewActivity(
            activity: Activity?,
            largeImages: List<ImageModel>?,
            smallImages: List<ImageModel>?,
            config: ImageViewerConfig?,
            position: Int,
            tag: String?
    )
    /**
     * Implemented by GalleryActivity.launchFromView.
     */
    fun startImageViewActivity(
            view: ImageView?,
            largeImages: List<ImageModel>?,
            smallImages: List<ImageModel>?,
            config: ImageViewerConfig?,
            position: Int,
            tag: String?
    )
    /**
     * Implemented by GalleryActivity.launchFromViewAnimated.
     */
    fun startImageViewActivity(
        view: ImageView?,
        largeImages: List<ImageModel>?,
        smallImages: List<ImageModel>?,
        config: ImageViewerConfig?,
        position: Int,
        tag: String?,
        animated: Boolean
    )
    /**
     * Takes no config or small images; implemented by GalleryActivity.launch.
     */
    fun startImageViewActivity(
            context: Context?,
            images: List<ImageModel>?,
            position: Int,
            tag: String?
    )
    /**
     * Implemented by GalleryActivity.launchSingle.
     */
    fun startImageViewActivity(
            context: Context?,
            image: ImageModel?,
            config: ImageViewerConfig?,
            tag: String?
    )
    /**
     * Implemented by launchWithCallback with animated fixed to true.
     */
    fun startImageViewActivity(
            context: Context?,
            image: ImageModel?,
            config: ImageViewerConfig?,
            transition: ImageViewTransition?,
            tag: String?
    )
    fun startImageViewActivity(
        context: Context?,
        image: ImageModel?,
        config: ImageViewerConfig?,
        transition: ImageViewTransition?,
        tag: String?,
        animated:Boolean
    )
}
