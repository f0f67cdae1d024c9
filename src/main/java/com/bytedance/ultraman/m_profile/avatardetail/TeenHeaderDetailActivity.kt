/*
 * Shows a user's avatar full screen and closes when the background is tapped. onCreate inflates
 * the layout, reads the launch intent into fields, applies the width/height ratio and passes the
 * "uri" strings to loadImages. loadImages turns those strings into Fresco requests sized from
 * local file bounds, and can pair them with a low-resolution avatar URL already in the bitmap
 * memory cache. Every method first calls PatchProxy.proxy with its own number and returns early
 * when the result isSupported, returning the proxied result where a value is expected. onStop goes
 * through the companion's dispatchPreDraw, which is what finally runs the base onStop.
 */
package com.bytedance.ultraman.m_profile.avatardetail

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.bytedance.common.utility.ClassBoundAdapter
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.mivezo.basemodel.User
import com.bytedance.ultraman.m_profile.R
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.mivezo.uikits.widgets.RemoteImageLoader
import com.bytedance.mivezo.utils.UserUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.ss.android.ugc.aweme.base.ui.RemoteImageView
import com.ss.android.ugc.aweme.base.utils.CollectionUtils
import com.ss.android.ugc.aweme.base.widget.FixedRatioFrameLayout
import com.ss.android.ugc.aweme.utils.ZoomAnimationUtils
import com.ss.android.ugc.aweme.video.VideoFileUtils
import java.util.ArrayList

class TeenHeaderDetailActivity : KyBaseActivity() {

    private var userAvatar: RemoteImageView? = null
    private var rootView: View? = null
    private var ratioFrameLayout: FixedRatioFrameLayout? = null
    private var maskView: ViewGroup? = null
    private var footerView: View? = null
    private var zoomInfo: ZoomAnimationUtils.ZoomInfo? = null
    /**
     * Width-to-height ratio for ratioFrameLayout; it stays 1 unless the intent carries "wh_ratio".
     */
    private var whRatio = 1f

    private var user: User? = null

    private var downloadEnabled = true
    private var editEnabled = true

    /**
     * Raw strings from the "uri" extra; onCreate dereferences them with !!, so the extra must be
     * present.
     */
    private var imageUris: Array<String>? = null
    /**
     * The request array last given to the avatar's controller; only loadImages writes it.
     */
    private var imageRequests: Array<ImageRequest>? = null

    private var animator: ObjectAnimator? = null

    /**
     * Runs the base onStop directly. dispatchPreDraw needs this, because calling onStop from there
     * would re-enter the override below and loop.
     */
    fun onStopBase() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, quickRedirect, false, 7164).isSupported) {
            return
        }
        super.onStop()
    }

    /**
     * Does not call super itself; the base onStop runs inside dispatchPreDraw, before the pre-draw
     * dispatch.
     */
    override fun onStop() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, quickRedirect, false, 7159).isSupported) {
            return
        }
        dispatchPreDraw(this)
    }

    override fun finish() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, quickRedirect, false, 7169).isSupported) {
            return
        }
        super.finish()
        // Called after super.finish() so the closing activity uses no_anim as its exit animation.
        overridePendingTransition(0, R.anim.no_anim)
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, quickRedirect, false, 7168).isSupported) {
            return
        }
        super.onDestroy()
        animator?.cancel()
    }

    private fun readIntentExtras() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, quickRedirect, false, 7166).isSupported) {
            return
        }

        intent?.run {
            zoomInfo = getParcelableExtra("extra_zoom_info")
            imageUris = getStringArrayExtra("uri")
            whRatio = getFloatExtra("wh_ratio", 1f)
            // Yields null when "share_info" is absent, which in turn turns off the edit default
            // and the avatar path in loadImages.
            user = getSerializableExtra("share_info") as User?
            downloadEnabled = getBooleanExtra("enable_download_img", true)
            // The default depends on user, so user must be read on the line above first; with no
            // user, editing defaults to false.
            editEnabled = getBooleanExtra("enable_edit_img", user != null)
        }

    }

    /**
     * Returns the first URL, in list order, whose image is already in Fresco's bitmap memory
     * cache, or null if none is cached or the list is empty.
     */
    private fun findCachedUrl(urls: List<String>): String? {
        var PatchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(urls), this@TeenHeaderDetailActivity, TeenHeaderDetailActivity.quickRedirect, false, 7165)
        if (PatchProxyResult.isSupported) {
            return PatchProxyResult.result as String?
        }
        val pipeline = Fresco.getImagePipeline()
        for (url in urls) {
            if (pipeline.isInBitmapMemoryCache(Uri.parse(url))) {
                return url
            }
        }
        return null
    }

    private fun buildImageRequest(imageUrl: String): ImageRequest {
        var PatchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(imageUrl), this@TeenHeaderDetailActivity, TeenHeaderDetailActivity.quickRedirect, false, 7171)
        if (PatchProxyResult.isSupported) {
            return PatchProxyResult.result as ImageRequest
        }
        val decodeOptionsBuilder = ImageDecodeOptionsBuilder()
        // RGB_565 stores 2 bytes per pixel instead of 4, with no alpha channel.
        decodeOptionsBuilder.setBitmapConfig(Bitmap.Config.RGB_565)
        decodeOptionsBuilder.setDecodePreviewFrame(false)
        val decodeOptions = com.facebook.imagepipeline.common.ImageDecodeOptions(decodeOptionsBuilder)
        val builder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                .setImageDecodeOptions(decodeOptions)
        val size =
                readImageSize(imageUrl)
        // Resizes only when readImageSize measured a local file with positive bounds; otherwise,
        // such as for remote URLs or a failed bounds decode (outWidth -1), the request keeps its
        // full decode size.
        if (size != null && size[0] > 0 && size[1] > 0) {
            builder.setResizeOptions(ResizeOptions(size[0], size[1]))
        }
        return builder.build()
    }

    private fun readImageSize(uri: String): IntArray? {
        var patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(uri), this@TeenHeaderDetailActivity, TeenHeaderDetailActivity.quickRedirect, false, 7163)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as IntArray?
        }
        var uri = Uri.parse(uri)
        // Only files on disk can be measured; a URI whose path names no existing file gives null.
        if (!VideoFileUtils.checkFileExists(uri.path)) return null
        var options = BitmapFactory.Options()
        // Reads only the width and height into options, without allocating pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(uri.path, options)
        var MAX_IMAGE_WIDTH = 720
        var MAX_IMAGE_HEIGHT = 1280
        // 记录实际像素参数
        var width = options.outWidth
        var height = options.outHeight

        // 如果实际像素大于上限，计算合适的inSampleSize
        var inSampleSize = 1
        // Halves repeatedly while both halves still exceed the limits. For 4000x3000: the halves
        // are 2000x1500; at size 1 both exceed, so it becomes 2; at size 2, 1000 exceeds but 750
        // does not, so it stops and returns 2000x1500. For 1000x800 the halves are 500x400, so it
        // stays 1.
        if (width > MAX_IMAGE_WIDTH || height > MAX_IMAGE_HEIGHT) {
            val halfWidth = width shr 1
            val halfHeight = height shr 1
            while (halfWidth / inSampleSize > MAX_IMAGE_WIDTH && halfHeight / inSampleSize > MAX_IMAGE_HEIGHT) {
                inSampleSize = inSampleSize shl 1
            }
        }

        // Integer division, so odd sizes round down.
        return intArrayOf(width / inSampleSize, height / inSampleSize)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this@TeenHeaderDetailActivity, TeenHeaderDetailActivity.quickRedirect, false, 7162).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_album_detail__fix_ratio)


        overridePendingTransition(2130772076, R.anim.no_anim)

        rootView = findViewById(android.R.id.content)
        userAvatar = findViewById(R.id.fullscrren_iv)
        ratioFrameLayout = findViewById(R.id.ratioFrameLayout)

        maskView = findViewById(R.id.layout_bg)
        footerView = findViewById(R.id.bottomFunctionLayout)

        // Must run before the two calls below, which use whRatio and imageUris from the intent.
        readIntentExtras()

        ratioFrameLayout!!.setWhRatio(whRatio)

        userAvatar!!.hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
        // fallbackToAvatar is true, so the audit status and the cached avatar URL below decide
        // what is shown.
        loadImages(
            userAvatar, true, *imageUris!!
        )
        maskView!!.setBackgroundColor(Color.BLACK)
        // Tapping the dark background behaves like Back and ends in finish().
        maskView!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
    }

    private fun loadImages(
        target: RemoteImageView?,
        fallbackToAvatar: Boolean,
        vararg uris: String
    ) {
        // A null target ends the call before anything is built.
        if (PatchProxy.proxy(arrayOf(target, (if (fallbackToAvatar) 1 else 0).toByte(), uris), this, quickRedirect, false, 7160).isSupported || target == null) {
            return
        }

        var requests = ArrayList<ImageRequest>()
        if (fallbackToAvatar) {
            // A missing user or status reads as 0, so only status 1 gets past this check to the
            // requested images.
            val status = user?.minorHeadAuditStatus ?: 0
            if (status != 1) {
                RemoteImageLoader.setImageResource(target, R.drawable.icon_default_forbidded_avatar)
                return
            }
        }

        if (!CollectionUtils.isEmpty(uris)) {
            for (imageUri in uris) {
                // Blank entries are skipped, so no request is built for them.
                if (ClassBoundAdapter.isEmpty(imageUri)) continue
                requests.add(buildImageRequest(imageUri))
            }
        }

        var lowResRequest: ImageRequest? = null
        if (fallbackToAvatar) {
            // The low-res image comes only from a memory-cached avatar URL; if none is cached, no
            // low-res request is set.
            val avatarModel = user?.let { UserUtils.getAvatarModel(it) }
            avatarModel?.urlList?.run {
                val found = findCachedUrl(this)
                lowResRequest =
                    if (found == null || TextUtils.isEmpty(found)) null else buildImageRequest(found)
            }

            // With no usable URIs, the placeholder drawable is shown and no controller is built.
            if (CollectionUtils.isEmpty(requests)) {
                var placeHolderResId = R.drawable.img_default_unloggedin_background
                // 如果图片不存在，使用默认图片
                RemoteImageLoader.setImageResource(target, placeHolderResId)
                return
            }
        }
        imageRequests = requests.toTypedArray()

        // Fresco shows the first request in the array whose image is available. Reusing the old
        // controller lets the view swap images in place.
        val controller = Fresco.newDraweeControllerBuilder()
            .setFirstAvailableImageRequests(imageRequests)
            .setOldController(target.controller)
            .setAutoPlayAnimations(false)
        if (lowResRequest != null) {
            controller.setLowResImageRequest(lowResRequest)
        }
        target.controller = controller.build()
    }

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun dispatchPreDraw(activity: TeenHeaderDetailActivity) {
            if (PatchProxy.proxy(arrayOf<Any>(activity), null, TeenHeaderDetailActivity.quickRedirect, true, 7170).isSupported) {
                return
            }
            activity.onStopBase()
            // Only dispatches pre-draw when EnterTransitionCrashOptimizer has a context and the
            // device runs Lollipop or later; otherwise onStop ends after the base call.
            if (EnterTransitionCrashOptimizer.getContext() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return
            }
            try {
                // Forces pre-draw listeners on the decor view to run now; any throwable from them
                // is caught and dropped.
                activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (throwable: Throwable) {
            }

        }
    }
}
