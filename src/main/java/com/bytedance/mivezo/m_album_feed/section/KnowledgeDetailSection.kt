/*
 * Drives the knowledge detail page of an album inside a fragment. It listens on the event bus from
 * onCreate to onDestroy and passes current-video events to the presenter. It also observes two
 * LiveData streams from knowledgeDataVm. The album detail stream tags the view with tracking
 * parameters, reports the first page show and starts a marquee with the knowledge point text. The
 * page index stream switches between the skeleton placeholder, the loaded content and the status
 * view. onResume restarts the skeleton and marquee from the current LiveData values and records
 * startTime, and onPause stops both and derives durationMillis from that time.
 */
package com.bytedance.mivezo.m_album_feed.section

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.mivezo.m_album_feed.R
import com.bytedance.mivezo.m_album_feed.event.AlbumUpdateCurrentVideoEvent
import com.bytedance.mivezo.m_album_feed.refresh.KnowledgeDetailPresenter
import com.bytedance.mivezo.m_album_feed.section.video.MarqueeTitleAnimator
import com.bytedance.ultraman.m_album_feed.widget.EdgeGradientLayout
import com.bytedance.mivezo.tracker.events.KnowledgeDetailPageTracker
import com.bytedance.mivezo.uikits.presets.DialogPresets
import com.bytedance.ultraman.uikits.presets.KyStatusViewFactory
import com.bytedance.mivezo.uikits.skeletondiagram.SkeletonDiagramShadowUtils
import com.bytedance.ultraman.utils.getColorById
import com.bytedance.ultraman.utils.getDimenPixelSize
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.ultraman.utils.setRoundCorners
import com.bytedance.ultraman.utils.setVisibleOrGone
import com.bytedance.mivezo.utils.track.buildTrackParams
import com.bytedance.mivezo.utils.track.setTrackModel
import com.ss.android.ugc.aweme.utils.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The presenter is used for retrying and cancelling the album detail load and for handling
 * selected-video events.
 */
class KnowledgeDetailSection(private val knowledgeDetailPresenter: KnowledgeDetailPresenter) : AlbumKnowledgeFragment() {
    /**
     * Set in onResume and read in onPause; for example, a resume at 1000 and a pause at 4500 give
     * a durationMillis of 3500, which the next album detail emission adds to the tracking
     * parameters, so it stays 0 until the first pause.
     */
    private var startTime: Long = 0L
    private var durationMillis: Long = 0L
    /**
     * Stays false until the first album detail emission; after that, onResume reports each show
     * and the observer no longer does.
     */
    private var visible: Boolean = false

    /**
     * Created on first use, which may be the stopMarquee call in onPause.
     */
    private val videoSection by lazyValue { MarqueeTitleAnimator() }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so events are received only between onCreate
        // and onDestroy.
        EventBusHelper.unregister(this)
    }

    override fun onPause() {
        super.onPause()
        fragment?.let {
            // The skeleton animation is stopped while paused; onResume shows it again only if the
            // page index is still 1.
            val root = it.requireView().findViewById<View>(R.id.skeleton_diagram_shadow_view)
            SkeletonDiagramShadowUtils.stop(root)
        }
        videoSection.stopMarquee()
        // Time spent resumed since the last onResume.
        durationMillis = System.currentTimeMillis() - startTime
        KnowledgeDetailPageTracker.trackKnowledgeDetailPageDuration(fragment.view) {
        }
    }

    override fun onLazyInit() {
        super.onLazyInit()
        observeLiveData(knowledgeDataVm?.albumDetailLive) { albumDetail ->
            val knowledgeDetailPoint = albumDetail?.knowledgeDetailPoint ?: ""
            val targetFragment = fragment

            targetFragment.view?.apply {
                // Attaches the album id, album name and last measured duration to the fragment
                // view for later tracking events.
                val params = buildTrackParams {
                    putIfNull("event_module", "knowledge_detail")
                    putIfNull("album_id", albumDetail?.albumId)
                    putIfNull("album_title", albumDetail?.albumName)
                    putIfNull("duration", durationMillis)
                }
                setTrackModel(this, params)
            }
            // A show is reported here only on the first emission and only if the fragment is
            // resumed; if it is not resumed, visible still becomes true, so the next onResume
            // reports the show instead.
            if (!visible) {
                if (targetFragment.isResumed) {
                    KnowledgeDetailPageTracker.trackKnowledgeDetailPageShow(targetFragment.view) {

                    }
                }
            }
            visible = true
            if (knowledgeDetailPoint.isNotEmpty()) {
                videoSection.startMarquee(
                    targetFragment.requireView().findViewById<EdgeGradientLayout>(R.id.edge_gradient_layout),
                    knowledgeDetailPoint
                )
            }
        }
        // Handles every page index change, including a repeated value.
        observeLiveData(knowledgeDataVm?.pageIndexLive) {
            val targetFragment = fragment
            // The view is first reset to the loaded look: status view hidden, light background and
            // background image shown. The error branches below undo all three.
            targetFragment.requireView().findViewById<DmtStatusView>(R.id.common_status_view)
                .setVisibleOrGone(false)
            targetFragment.requireView().findViewById<ConstraintLayout>(R.id.fragment_container)
                .setBackgroundColor(Color.parseColor("#EDF0FA"))
            targetFragment.requireView().findViewById<ImageView>(R.id.knowledge_detail_bg_image)
                .setVisibleOrGone(true)
            // 1 shows the skeleton placeholder, 0 hides it, any other state shows the status view
            when (it) {
                1 -> {
                    val root = targetFragment.requireView().findViewById<View>(R.id.skeleton_diagram_shadow_view)
                    SkeletonDiagramShadowUtils.show(root)
                }

                0 -> {
                    val root = targetFragment.requireView().findViewById<View>(R.id.skeleton_diagram_shadow_view)
                    SkeletonDiagramShadowUtils.stop(root)
                }

                -1 -> {
                    // The -1 branch and the fallback branch do the same steps: stop the skeleton,
                    // show the status view, make the background white and hide the image. They
                    // differ only in the final call on the status view.
                    val root = targetFragment.requireView().findViewById<View>(R.id.skeleton_diagram_shadow_view)
                    SkeletonDiagramShadowUtils.stop(root)
                    targetFragment.requireView().findViewById<DmtStatusView>(R.id.common_status_view)
                        .setVisibleOrGone()
                    targetFragment.requireView().findViewById<ConstraintLayout>(R.id.fragment_container)
                        .setBackgroundColor(getColorById(R.color.color_FFFFFF))
                    targetFragment.requireView().findViewById<ImageView>(R.id.knowledge_detail_bg_image)
                        .setVisibleOrGone(false)
                    targetFragment.requireView().findViewById<DmtStatusView>(R.id.common_status_view)
                        .e()
                }

                else -> {
                    val root = targetFragment.requireView().findViewById<View>(R.id.skeleton_diagram_shadow_view)
                    SkeletonDiagramShadowUtils.stop(root)
                    targetFragment.requireView().findViewById<DmtStatusView>(R.id.common_status_view)
                        .setVisibleOrGone()
                    targetFragment.requireView().findViewById<ConstraintLayout>(R.id.fragment_container)
                        .setBackgroundColor(getColorById(R.color.color_FFFFFF))
                    targetFragment.requireView().findViewById<ImageView>(R.id.knowledge_detail_bg_image)
                        .setVisibleOrGone(false)
                    targetFragment.requireView().findViewById<DmtStatusView>(R.id.common_status_view)
                        .f()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Posting defers the relayout and redraw until after the work already queued on the view's
        // thread.
        fragment?.view?.post {
            fragment.view?.requestLayout()
            fragment.view?.invalidate()
        }
        // Restores the skeleton that onPause stopped, if loading is still shown.
        val state = knowledgeDataVm?.pageIndexLive?.value
        if (state == 1) {
            fragment?.let {
                val root =
                    it.requireView().findViewById<View>(R.id.skeleton_diagram_shadow_view)
                SkeletonDiagramShadowUtils.show(root)
            }

        }

        // Restarts the marquee that onPause stopped, using the latest album detail.
        val knowledgeDetailPoint =
            knowledgeDataVm?.albumDetailLive?.value?.knowledgeDetailPoint ?: ""
        if (knowledgeDetailPoint.isNotEmpty()) {
            videoSection.startMarquee(
                fragment.requireView().findViewById<EdgeGradientLayout>(R.id.edge_gradient_layout),
                knowledgeDetailPoint
            )
        }
        // Starts the interval that onPause measures.
        startTime = System.currentTimeMillis()
        // A show is reported on every resume after the first album detail has arrived.
        if (visible) {
            KnowledgeDetailPageTracker.trackKnowledgeDetailPageShow(fragment.view) {

            }
        }
    }

    /**
     * Delivered on the main thread, because the presenter is called straight from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveAlbumCurrentVideoEvent(event: AlbumUpdateCurrentVideoEvent) {
        knowledgeDetailPresenter.onSelectEvent(event)
    }

    /**
     * Builds two status views and binds them through one builder to common_status_view. The first
     * view retries the album detail load when its button is clicked. If any safe call in the
     * builder chain yields null, nothing is bound.
     */
    private fun setupStatusView(context: Context) {
        val tryAgainView = KyStatusViewFactory.createStatusView(
            DialogPresets.instance.iconTextCaptionPreset(),
            context
        ) {
            btnClickBlock = {
                knowledgeDetailPresenter.loadAlbumDetail()
            }
        }
        val emptyView = KyStatusViewFactory.createStatusView(
            DialogPresets.instance.iconTextPreset(),
            context
        )
        KyStatusViewFactory.createBuilder(
            context
        ).b(emptyView)?.c(tryAgainView)?.let { builder ->
            KyStatusViewFactory.bindBuilder(
                builder,
                fragment?.requireView()?.findViewById<DmtStatusView>(R.id.common_status_view)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens before any view exists, so events can arrive before onViewPrepared.
        EventBusHelper.register(this)
    }

    override fun onViewPrepared(view: View) {
        super.onViewPrepared(view)
        // A single radius, taken from the size_12 dimension in pixels, is applied to all three
        // content containers.
        val r = getDimenPixelSize(R.dimen.size_12).toFloat()
        view.findViewById<RelativeLayout>(R.id.album_detail_content_layout).setRoundCorners(r)
        view.findViewById<RelativeLayout>(R.id.tv_knowledge_detail_content_container)
            .setRoundCorners(r)
        view.findViewById<FrameLayout>(R.id.tv_knowledge_detail_content_wrapper)
            .setRoundCorners(r)
        view.findViewById<ImageView>(R.id.back_image).setOnClickListener {
            // Loading is cancelled before the host activity finishes when the back image is
            // tapped.
            knowledgeDetailPresenter.cancelLoading()
            finishHostActivity()
        }
        val context = view.context
        // Runs here because the status view can only be bound once the fragment view exists.
        setupStatusView(context)
    }

    private companion object {
    }
}
