/*
 * Turns a choose-media request into one concrete picker feature and routes the picker's activity
 * result back to it. pickMedia finds a FragmentActivity through the weakly held context and
 * attaches an InternalObserverFragment. In that fragment's callback it parses the first media type
 * and the source type into a MediaAction; only the two photo actions build a feature, which is
 * stored through setFeature and then configured. The stored feature is the shared state:
 * onActivityResult forwards request codes 1 and 10003 to it, so a feature must be set before a
 * result arrives.
 */
package com.bytedance.ultraman.crossplatform.xbridge.media

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import org.json.JSONException
import java.lang.ref.WeakReference

/**
 * The handler is both the result listener for the observer fragment and the ChooseMediaCallback
 * given to each feature, so a feature's onError or onFilesSelected calls reach this object.
 */
abstract class ChooseMediaHandler(private val context: WeakReference<Context>) :
    ActivityResultListener, ChooseMediaCallback {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Each method here first calls PatchProxy.proxy; when the returned result reports
         * isSupported, that result is used instead of the body below. Otherwise getFeature returns
         * the handler's current feature.
         */
        fun getFeature(jsb: ChooseMediaHandler): MediaFeature? {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(jsb),
                null,
                changeQuickRedirect,
                true,
                4000
            )
            return if (patchProxyResult.isSupported) patchProxyResult.result as MediaFeature? else jsb.mIFileMediaFeature

        }

        /**
         * Replaces any earlier feature, and each photo pick builds a fresh one.
         */
        fun setFeature(jsb: ChooseMediaHandler, feature: MediaFeature) {
            jsb.mIFileMediaFeature = feature
        }
    }

    enum class MediaAction {
        TAKE_PHOTO,
        PICK_PHOTO_FROM_ALBUM,
        TAKE_VIDEO,
        PICK_VIDEO_FROM_ALBUM,

        UNSUPPORTED;

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            /**
             * Matching ignores case through toLowerCase. For example ("Image", "CAMERA") gives
             * TAKE_PHOTO and ("video", "album") gives PICK_VIDEO_FROM_ALBUM, while a null argument
             * or any other pair, such as ("audio", "camera"), gives UNSUPPORTED.
             */
            fun parse(fileType: String?, sourceType: String?): MediaAction {
                val patchProxyResult = PatchProxy.proxy(
                    arrayOf<Any?>(fileType, sourceType),
                    this,
                    changeQuickRedirect,
                    false,
                    3996
                )
                if (patchProxyResult.isSupported) {
                    return patchProxyResult.result as MediaAction
                } else {
                    if (fileType == null || sourceType == null) {
                        return UNSUPPORTED
                    }

                    if ("image" == fileType.toLowerCase() && "camera" == sourceType.toLowerCase()) {
                        return MediaAction.TAKE_PHOTO
                    }

                    if ("image" == fileType.toLowerCase() && "album" == sourceType.toLowerCase()) {
                        return MediaAction.PICK_PHOTO_FROM_ALBUM
                    }

                    if ("video" == fileType.toLowerCase() && "camera" == sourceType.toLowerCase()) {
                        return MediaAction.TAKE_VIDEO
                    }

                    return if ("video" == fileType.toLowerCase() && "album" == sourceType.toLowerCase()) {
                        MediaAction.PICK_VIDEO_FROM_ALBUM
                    } else {
                        UNSUPPORTED
                    }
                }
            }
        }
    }

    /**
     * Written only by setFeature inside pickMedia's fragment callback; because it is lateinit,
     * reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mIFileMediaFeature: MediaFeature

    @Throws(JSONException::class)
    fun pickMedia(params: ChooseMediaParams) {
        if (PatchProxy.proxy(
                arrayOf(params),
                this,
                changeQuickRedirect,
                false,
                4001
            ).isSupported
        ) {
            return
        } else {
            // If the context is gone or no FragmentActivity is found, the error is reported with
            // code 0 and no fragment is attached.
            val activity = ActivityUtils.findActivity(context.get()) as? FragmentActivity ?: return onError(0, "no activity")
            // The value returned by attachTo gets this handler as its result listener, which is
            // how picker results reach onActivityResult below.
            InternalObserverFragment.Companion.attachTo(
                activity,
                object : FragmentCallback {
                    override fun onFragmentReady(fragment: InternalObserverFragment) {
                        if (PatchProxy.proxy(
                                arrayOf<Any>(fragment),
                                this,
                                changeQuickRedirect,
                                false,
                                3999
                            ).isSupported
                        ) {
                            return
                        }
                        // Features get weak references, so they do not keep the activity or
                        // fragment reachable.
                        val weakActivity = WeakReference<Activity>(activity)
                        val weakFragment = WeakReference<Fragment>(fragment)
                        // Only the first entry of mediaTypes decides the action; any later entries
                        // are ignored.
                        val mediaAct = MediaAction.parse(
                            params.mediaTypes[0],
                            params.sourceType
                        )
                        // Unsupported pairs and both video actions are rejected with code -3
                        // before any feature is created.
                        if (mediaAct === MediaAction.UNSUPPORTED) {
                            onError(-3, "Invalid fileType and sourceType in params")
                        } else {
                            if (mediaAct === MediaAction.PICK_VIDEO_FROM_ALBUM || mediaAct === MediaAction.TAKE_VIDEO) {
                                onError(-3, "Video is not supported yet")
                            } else {
                                when (mediaAct) {
                                    MediaAction.TAKE_PHOTO -> {
                                        setFeature(
                                            this@ChooseMediaHandler,
                                            TakePhotoFeature(
                                                weakActivity,
                                                weakFragment,
                                                this@ChooseMediaHandler
                                            )
                                        )
                                        // The feature was stored just above, so getFeature returns
                                        // it unless a PatchProxy result replaces it; configure
                                        // then starts that feature's permission check and picker.
                                        getFeature(this@ChooseMediaHandler)!!
                                            .configure(params)
                                    }
                                    MediaAction.PICK_PHOTO_FROM_ALBUM -> {
                                        setFeature(
                                            this@ChooseMediaHandler,
                                            GalleryFeature(
                                                weakActivity,
                                                weakFragment,
                                                this@ChooseMediaHandler
                                            )
                                        )
                                        getFeature(this@ChooseMediaHandler)!!
                                            .configure(params)
                                    }
                                    else -> { }
                                }
                            }
                        }
                    }
                }).setResultListener(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(
                requestCode,
                resultCode,
                data
            ), this, changeQuickRedirect, false, 4002
        )
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Boolean
        } else {
            // Code 10003 is the request code GalleryFeature uses when it starts its picker. Codes
            // 1 and 10003 both go to the stored feature, and that feature's own return value is
            // ignored. Any other code is reported through onError, and true is returned in every
            // case.
            when (requestCode) {
                1 -> {
                    mIFileMediaFeature.onActivityResult(requestCode, resultCode, data)
                }
                10003 -> {
                    mIFileMediaFeature.onActivityResult(requestCode, resultCode, data)
                }
                else -> {
                    onError(0, "Unrecognized request code")
                }
            }
            true
        }
    }
}
