/*
 * Loads images into SmartImageView instances, or without a view, through the lighten library.
 * Calls that take an ImageCommonStruct first go through selectUrlModel, which picks the first of
 * the thumb, medium and large images that covers the requested or measured size, then forward to
 * the UrlModel overloads. Most paths build a value from the model, target and caller, let the
 * optional config lambda adjust it, then make one final call on it. View loads store the loaded
 * uri path in a view tag, so a repeat load of the same urls can be skipped.
 */
package com.bytedance.mivezo.uikits.image

import android.annotation.SuppressLint
import android.net.Uri
import androidx.annotation.DrawableRes
import com.bytedance.lighten.core.e
import com.bytedance.lighten.core.r
import com.bytedance.lighten.core.t
import com.bytedance.lighten.core.u
import com.bytedance.lighten.core.v
import com.bytedance.lighten.core.w
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.mivezo.basemodel.ImageCommonStruct
import com.bytedance.mivezo.basemodel.UrlModel
import com.bytedance.mivezo.uikits.R
import com.bytedance.mivezo.utils.ImageUrlConverter
import com.bytedance.ultraman.utils.getAppContext
import com.bytedance.ultraman.utils.getDrawableById
import com.bytedance.ultraman.utils.lazyValue
import com.ss.android.ugc.aweme.utils.AppLogger

/**
 * 自定义图片加载器
 * */

object ImageLoaderKit {

    /**
     * Built lazily on first use and then shared by loadCoverImage and loadUrlWithConfig.
     */
    private val defaultEngine by lazyValue { e.a().a(true).a() }

    @Suppress("unused")
    fun loadCoverImage(
        img: SmartImageView?,
        thumbImage: UrlModel?,
        caller: String?,
        config: ((u) -> Unit)? = null
    ) {
        img ?: return
        img.hierarchy.setPlaceholderImage(getDrawableById(R.drawable.bg_vu_home_log))
        // Config runs after the crop and cover drawables and defaultEngine are set, so the
        // caller's settings are applied last.
        loadImage(img, thumbImage, caller) { u ->
            u.a(w.CENTER_CROP)
            u.b(R.drawable.bg_vu_default_cover)
            u.c(R.drawable.bg_vu_default_cover)
            u.a(defaultEngine)
            config?.invoke(u)
        }
    }


    @Suppress("unused")
    fun loadDrawableRes(
        img: SmartImageView?,
        @DrawableRes resId: Int,
        caller: String?,
        config: ((u) -> Unit)? = null
    ) {
        img ?: return
        // Config runs after the resource, view and caller are set and before the closing call.
        val u = r.a(resId).a(img).a(caller)
        config?.invoke(u)
        u.b()
    }

    fun loadImage(img: SmartImageView?, commonStruct: ImageCommonStruct?, width: Int = -1, height: Int = -1, caller: String?, config: ((u) -> Unit)? = null) {
        img ?: return
        // When width or height is -1, the view's measured size is used to pick the image.
        loadImage(img , selectUrlModel(img, commonStruct, width, height), caller, config)
    }

    /** loadImage with the tag as caller and the config run on the request. */
    fun loadCommonStruct(
        img: SmartImageView?,
        commonStruct: ImageCommonStruct?,
        width: Int = -1,
        height: Int = -1,
        tag: String? = null,
        config: (u.() -> Unit)? = null
    ) {
        // Turns the receiver-style block into a plain function for loadImage. A null config stays
        // null.
        loadImage(img, commonStruct, width, height, tag, config?.let { block -> { request: u -> request.block() } })
    }

    @SuppressLint("CheckResult")
    fun prefetchUrl(urlModel: UrlModel?, caller: String?, config: ((u) -> Unit)?) {
        val u = r.a(ImageUrlConverter.toImageModel(urlModel)).a(getAppContext()).a(caller)
        config?.invoke(u)
        u.d()
    }

    @SuppressLint("CheckResult")
    fun prefetchCommonStruct(commonStruct: ImageCommonStruct?, width: Int, height: Int, caller: String?, config: ((u) -> Unit)?) {
        // Passes no view, so a -1 width or height stays -1 and any image size passes the size
        // check.
        prefetchUrl(selectUrlModel(null, commonStruct, width, height), caller, config)
    }

    /**
     * Returns true when any url in the list contains the given string. A null list or a null
     * string gives false.
     */
    private fun containsUrlSubstring(stringList: List<String>?, string: String?): Boolean {
        if (string != null && stringList != null) {
            for (str in stringList) {
                if (str.contains(string)) {
                    return true
                }
            }
        }
        return false
    }

    @Suppress("unused")
    fun loadUrlWithConfig(urlModel: UrlModel?, caller: String?, config: ((u) -> Unit)?) {
        // Unlike loadCoverImage, defaultEngine is passed after config runs.
        loadUrl(urlModel, caller) { u ->
            config?.invoke(u)
            u.a(defaultEngine)
        }
    }

    fun loadUrl(urlModel: UrlModel?, caller: String?, config: ((u) -> Unit)?) {
        AppLogger.log("KyLightenKit", "caller id: $caller")
        val u = r.a(ImageUrlConverter.toImageModel(urlModel)).a(getAppContext()).a(caller)
        config?.invoke(u)
        u.c()
    }

    @Suppress("unused")
    fun loadImage(img: SmartImageView?, urlModel: UrlModel?, caller: String?, config: ((u) -> Unit)? = null) {
        img ?: return
        // A null or blank caller is logged and passed on as "default".
        val scene = if (caller.isNullOrBlank()) "default" else caller
        val loadedPath = img.getTag(R.id.lighten_load_tag) as? String
        // Skip when this view has already loaded one of the model's urls
        if (containsUrlSubstring(urlModel?.urlList, loadedPath) && img.d()) {
            return
        }
        // Clears the old path before the new request, so the skip check cannot match until the
        // callback below stores a new path.
        img.setTag(R.id.lighten_load_tag, null)
        val signTag = "scene tag: $scene"
        AppLogger.log("KyLightenKit", signTag)
        val u = r.a(ImageUrlConverter.toImageModel(urlModel)).a(scene).a(img)
        config?.invoke(u)
        u.a(object : v {
            override fun a(s: String?) {}
            override fun a(uri: Uri?, t: t?, s: String?, throwable: Throwable?, b: Boolean) {}
            override fun a(s: String?, s1: String?, b: Boolean) {}
            override fun a(uri: Uri?, t: t?, o: Any?, s: String?, b: Boolean) {}

            override fun a(uri: Uri?, t: t?, s: String?, b: Boolean) {
                // This overload is the one that records the loaded uri path, which is what the
                // check above compares with the url list.
                img.setTag(R.id.lighten_load_tag, uri?.path.toString())
            }
        }).b()
    }

    @Suppress("unused")
    fun loadCommonStructUrl(commonStruct: ImageCommonStruct?, width: Int, height: Int, caller: String?, config: ((u) -> Unit)?) {
        loadUrl (selectUrlModel(null, commonStruct, width, height), caller, config)
    }

    private fun selectUrlModel(id: SmartImageView?, commonStruct: ImageCommonStruct?, w: Int, h: Int): UrlModel? {
        var width = w
        var height = h
        // If either size is -1, both are taken from the view. A view measured at 0 gives -1 for
        // both. A null view gives -1 through the elvis, since null == 0 is false.
        if (width == -1 || height == -1) {
            if (id?.width == 0 || id?.height == 0) {
                width = -1
                height = -1
            } else {
                width = id?.width ?: -1
                height = id?.height ?: -1
            }
        }
        var urlModel: UrlModel? = null
        commonStruct?.thumbImage?.let {
            // Example: a 300x200 view, a 150x150 thumb and a 400x400 medium image: the thumb fails
            // the check and the medium image is chosen.
            if (it.height >= height && it.width >= width) {
                urlModel = it
            }
        }
        commonStruct?.mediumImage?.let {
            if (urlModel == null && it.height >= height  && it.width >= width) {
                urlModel = it
            }
        }
        commonStruct?.largeImage?.let {
            if (urlModel == null && it.height >= height  && it.width >= width) {
                urlModel = it
            }
        }
        // If no image covers the size, the large image is used even though it is smaller, and the
        // origin image only when there is no large image.
        if (urlModel == null) {
            urlModel = commonStruct?.largeImage
        }

        if (urlModel == null) {
            urlModel = commonStruct?.originImage
        }
        AppLogger.log("KyLightenKit", "requestUrlModel: $urlModel")
        return urlModel
    }
}
