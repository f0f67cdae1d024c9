/*
 * Supplies a feed widget whose delegate shows the author's avatar for a basic-mode feed item.
 * createDelegate passes each view to createHolder, which wraps it in an AvatarHolder. The holder
 * inflates its avatar layout into a FrameLayout host in onViewCreated, draws the author image with
 * round options in bindItemParams, and clears any pending task in onDestroy. Every method first
 * asks PatchProxy whether a redirect handles the call. When it does, the proxy's result is
 * returned and the normal body is skipped.
 */
package com.bytedance.mivezo.basic_impl.impl.ui.widget

import com.bytedance.ultraman.basic_impl.impl.ui.widget.BasicModeDelegate
import com.bytedance.ultraman.basic_impl.impl.ui.widget.BasicModeItemParams
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import io.reactivex.disposables.Disposable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lighten.core.CircleOptions
import com.bytedance.lighten.core.ImageRequestBuilder
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.mivezo.basic_impl.R
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.mivezo.utils.UserUtils
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.mivezo.utils.track.startViewTrackThread
import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter
import com.ss.android.ugc.aweme.base.ui.AnimationImageView

class BasicModeAvatarWidget : AbsBasicModeFeedWidget() {

    companion object {
        /**
         * Redirect passed to PatchProxy by both widget methods; the holder and the click listener
         * each keep their own.
         */
        var patchRedirect4: ChangeQuickRedirect? = null
    }

    private fun createHolder(view: View): AvatarHolder {
        val proxy = PatchProxy.proxy(arrayOf(view), this, patchRedirect4, false, 1324)
        if (proxy.isSupported) {
            return proxy.result as AvatarHolder
        } else {
            // The same view serves both as rootView and as the item view handed to
            // BasicModeDelegate.
            return AvatarHolder(view, view)
        }
    }

    override fun createDelegate(view: View): BasicModeDelegate {
        val proxy = PatchProxy.proxy(arrayOf(view), this, patchRedirect4, false, 1323)
        if (proxy.isSupported) {
            return proxy.result as BasicModeDelegate
        } else {
            return createHolder(view)
        }
    }

    class AvatarHolder(private val rootView: View, itemView: View) :
        BasicModeDelegate(itemView) {

        private var avatarView: SmartImageView? = null
        private var loadingView: AnimationImageView? = null
        private var pendingTask: Disposable? = null
        /**
         * Built by ensureImageOptions during onViewCreated and read later by the request
         * configurer in bindItemParams, so a bind before onViewCreated would pass null as the
         * circle options.
         */
        private var imageOptions: CircleOptions? = null

        companion object {
            var patchRedirect: ChangeQuickRedirect? = null
            /**
             * Used only by the image request configurer created in bindItemParams, apart from the
             * holder's own patchRedirect.
             */
            var configurerRedirect: ChangeQuickRedirect? = null
        }

        private fun setupClickListener() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 1319)
                    .isSupported
            ) {
                return
            }
            avatarView?.setOnClickListener(AvatarClickListener)
        }

        private fun ensureImageOptions() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 1322)
                    .isSupported
            ) {
                return
            }
            val options = imageOptions
            // Keeps an existing instance. Otherwise it builds options with border color -1 (opaque
            // white as an Android color int), a 2 dp border width and a 26 dp corner radius, both
            // converted to pixels for the current density.
            imageOptions = options ?: CircleOptions.newBuilder().border(
                -1,
                DensityUtils.dpToPx(2)
            ).cornerRadius(DensityUtils.dpToPx(26)).build()
        }

        override fun onDestroy() {
            val proxy =
                PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 1320)
            if (proxy.isSupported) {
                return
            }
            val task = pendingTask
            if (task != null) {
                // dispose() runs only when isDisposed returns false. The field is cleared in either case, so a
                // second onDestroy has nothing to act on.
                if (!task.isDisposed) {
                    if (pendingTask != null) {
                        val current = pendingTask
                        current!!.dispose()
                    }
                }
            }
            pendingTask = null
        }

        override fun onViewCreated(view: View) {
            val proxy =
                PatchProxy.proxy(arrayOf<Any>(view), this, patchRedirect, false, 1321)
            if (proxy.isSupported) {
                return
            }
            // Only a FrameLayout host gets the avatar layout; for any other view avatarView stays
            // null and no click listener is set.
            if (view !is FrameLayout) {
                return
            }
            view.startViewTrackThread()
            val rootView2: View =
                LayoutInflater.from(view.context).inflate(R.layout.uik_user_item_avatar, null)
            avatarView = rootView2.findViewById(R.id.id_basic_mode_avatar_view)
            loadingView = rootView2.findViewById(R.id.id_basic_mode_loading_view)
            ensureImageOptions()
            setupClickListener()
            loadingView?.visibility = View.GONE
            view.addView(rootView2)
        }

        override fun bindItemParams(params: BasicModeItemParams?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(params),
                    this,
                    patchRedirect,
                    false,
                    1318
                ).isSupported
            ) {
                return
            }
            super.bindItemParams(params)

            // Nothing is loaded when params or its aweme is null, so the avatar view is left
            // unchanged.
            params?.aweme?.let {
                ImageLoaderKit.loadImage(
                    avatarView,
                    UserUtils.getAvatarUrlModel(it.author),
                    "basic_mode_video_page_author_avatar",
                    object : Function1<ImageRequestBuilder, Unit> {
                        // Called by the loader with the request builder so the round options from
                        // ensureImageOptions apply to this avatar request.
                        override fun invoke(request: ImageRequestBuilder) {
                            val proxy = PatchProxy.proxy(arrayOf(request), this, configurerRedirect, false, 1316)
                            if (proxy.isSupported) {
                                return
                            }
                            request.setCircleOptions(imageOptions)
                        }
                    }
                )
            }
        }

        /**
         * Empty, so the holder takes nothing from the DataCenter.
         */
        override fun onDataCenterAttached(dataCenter: DataCenter?) {
        }

        /**
         * One listener object is shared by the avatar view of every holder; its redirect field is
         * separate from the holder's.
         */
        object AvatarClickListener : View.OnClickListener {
            var patchRedirect: ChangeQuickRedirect? = null

            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf(v), this, patchRedirect, false, 1317)
                        .isSupported
                ) {
                    return
                }
                // The toast depends only on this result being non-null, which is the case whenever
                // v is not null.
                val shouldExpression = v?.isDebounced()
                if (shouldExpression != null) {
                    ToastHelper.showToast(R.string.uik_try_later_tips)
                }
            }
        }
    }
}
