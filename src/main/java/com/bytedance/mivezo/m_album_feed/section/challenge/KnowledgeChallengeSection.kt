/*
 * Drives the challenge section of an album knowledge page. It observes the view model's challenge
 * data to show or hide the section and fill its status text. It also observes the page index to
 * show, hide or detach a skeleton view. Each non-null challenge installs a new gesture detector,
 * and the section's touch listener forwards events to it; a debounced single tap opens the PK
 * entrance route for that album and records a tracking event. Between onCreate and onDestroy the
 * section is registered on the event bus, so a submitted PK result for the same album and section
 * rewrites the score text in place.
 */
package com.bytedance.mivezo.m_album_feed.section.challenge

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.GestureDetectorCompat
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.router.SmartRouter
import com.bytedance.mivezo.basemodel.knowledge.AlbumSectionChallenge
import com.bytedance.mivezo.m_album_feed.R
import com.bytedance.mivezo.m_album_feed.section.AlbumKnowledgeFragment
import com.bytedance.mivezo.qa_pk_api.event.PKResultSubmitEvent
import com.bytedance.mivezo.tracker.events.KnowledgeDetailPageTracker.trackKnowledgeDetailPageAction
import com.bytedance.mivezo.uikits.skeletondiagram.SkeletonDiagramView
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.removeFromParent
import com.bytedance.ultraman.utils.setVisibleOrGone
import com.bytedance.ultraman.utils.track.TrackEventBuilder
import com.bytedance.mivezo.utils.track.TrackParams
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel
import com.bytedance.mivezo.utils.track.withReferrerTrackNode
import com.ss.android.ugc.aweme.utils.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** 挑战赛部分 */
class KnowledgeChallengeSection : AlbumKnowledgeFragment() {

    /**
     * Stays null until a non-null challenge arrives; before that the touch listener returns false,
     * so touches are not consumed.
     */
    private var gestureDetector: GestureDetectorCompat? = null

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so results stop being delivered to a destroyed
        // section.
        EventBusHelper.unregister(this)
    }

    override fun onLazyInit() {
        super.onLazyInit()
        // Both observers dereference fragment.view with !!, so they rely on the view existing
        // whenever data is delivered.
        observeLiveData(knowledgeDataVm?.challengeLive, ChallengeStatusObserver(this))
        observeLiveData(knowledgeDataVm?.pageIndexLive, SkeletonVisibilityObserver(this))

    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        EventBusHelper.register(this)
    }

    override fun onViewPrepared(view: View) {
        super.onViewPrepared(view)
        // The section view's track model is built through ClickPkTrackInit, which gives it the
        // click_pk action.
        view.findViewById<RelativeLayout>(R.id.knowledge_challenge_section).setTrackModel(createTrackModel(ClickPkTrackInit))
        // The listener only delegates to whichever detector is current, so swapping the detector
        // changes tap handling without setting a new listener.
        view.findViewById<RelativeLayout>(R.id.knowledge_challenge_section).setOnTouchListener { _, event ->
            gestureDetector?.onTouchEvent(event) ?: false
        }
    }

    /**
     * Runs on the main thread because it updates a text view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivePKResult(event: PKResultSubmitEvent) {
        // Pairs the shown album's id with its challenge section id; a missing album detail gives
        // null for both.
        with(knowledgeDataVm?.albumDetailLive?.value) {
            this?.albumId to this?.challenge?.sectionId
        }.also { (albumId, sectionId) ->
            if (event.albumId == albumId && event.sectionId == sectionId) {
                fragment.view!!.findViewById<DmtTextView>(R.id.album_knowledge_detail_challenge_pk_or_score_tv).apply {
                    // Mirrors the observer's wording: scoreStatus 2 shows the all-correct message,
                    // otherwise best and total are shown, e.g. bestNum 3 and totalNum 5 give
                    // 答对3题｜总计5题.
                    if (event.scoreStatus == 2) {
                        setText("太棒了！已全部答对")
                    } else {
                        setText(String.format("历史最好成绩：答对%d题｜总计%d题", event.bestNum, event.totalNum))
                    }
                }
            }
        }
    }

    class ChallengeStatusObserver(private val section: KnowledgeChallengeSection) : (AlbumSectionChallenge?) -> Unit {
        override fun invoke(challenge: AlbumSectionChallenge?) {
            with(section) {
                // A null challenge hides the whole section and returns before any text is set.
                if (challenge == null) {
                    fragment.view!!.findViewById<RelativeLayout>(R.id.knowledge_challenge_section).setVisibleOrGone(false)
                    return
                }
                fragment.view!!.findViewById<RelativeLayout>(R.id.knowledge_challenge_section).let {
                    it.setVisibleOrGone()
                    // The listener captures this challenge, so later taps route with the latest
                    // challenge's album id.
                    gestureDetector = GestureDetectorCompat(fragment.context, ChallengeGestureListener(it, challenge))
                }
                fragment.view!!.findViewById<DmtTextView>(R.id.album_knowledge_detail_challenge_pk_or_score_tv).apply {
                    // Status 1 shows the not-attended copy, and status 2 chooses by scoreStatus;
                    // any other pair, e.g. status 2 with scoreStatus 0, clears the text.
                    when {
                        challenge.challengeSectionStatus == 1 -> setText(challenge.notAttendedCopyWriting)
                        challenge.challengeSectionStatus == 2 && challenge.scoreStatus == 2 -> setText("太棒了！已全部答对")
                        challenge.challengeSectionStatus == 2 && challenge.scoreStatus == 1 -> setText(String.format("历史最好成绩：答对%d题｜总计%d题", challenge.bestNum, challenge.totalNum))
                        else -> setText("")
                    }
                }
            }
        }
    }

    class SkeletonVisibilityObserver(private val section: KnowledgeChallengeSection) : (Int?) -> Unit {
        override fun invoke(langIndex: Int?) {
            with(section) {
                // 1 shows the skeleton; 0 and -1 hide and detach it; anything else only hides it
                when {
                    langIndex == 1 -> fragment.view!!.findViewById<SkeletonDiagramView>(R.id.album_knowledge_detail_skeleton_view).setVisibleOrGone()
                    langIndex == 0 -> {
                        fragment.view!!.findViewById<SkeletonDiagramView>(R.id.album_knowledge_detail_skeleton_view).let {
                            it.setVisibleOrGone(false)
                            it.removeFromParent()
                        }
                    }
                    langIndex == -1 -> {
                        fragment.view!!.findViewById<SkeletonDiagramView>(R.id.album_knowledge_detail_skeleton_view).let {
                            it.setVisibleOrGone(false)
                            it.removeFromParent()
                        }
                    }
                    else -> fragment.view!!.findViewById<SkeletonDiagramView>(R.id.album_knowledge_detail_skeleton_view).setVisibleOrGone(false)
                }
            }
        }
    }

    private class ChallengeGestureListener(private val view: View, private val challenge: AlbumSectionChallenge?) : GestureDetector.SimpleOnGestureListener() {

        /**
         * Returning true from onDown keeps the detector tracking the gesture, which is required
         * for onSingleTapUp to be reported.
         */
        override fun onDown(event: MotionEvent?): Boolean {
            return true
        }

        override fun onSingleTapUp(event: MotionEvent?): Boolean {
            // A tap is handled only when isDebounced returns non-null; a null or empty album id
            // also returns false without routing.
            return if (view.isDebounced() != null) {
                if (challenge?.albumId.isNullOrEmpty()) {
                    false
                } else {
                    // Passes the album id as album_id and links the referrer track node from the
                    // tapped view.
                    SmartRouter.buildRoute(view.context, "//pk/entrance").withParam("album_id", challenge?.albumId).withReferrerTrackNode(view).open()
                    // View.findViewById also matches the view itself, so this resolves to the
                    // section when the id is its own, and the action is tracked against it.
                    view.findViewById<RelativeLayout>(R.id.knowledge_challenge_section).apply {
                        trackKnowledgeDetailPageAction(this, ChallengeTrackInit)
                    }
                    true
                }
            } else {
                false
            }
        }

        object ChallengeTrackInit : (TrackEventBuilder) -> Unit {
            override fun invoke(invoker: TrackEventBuilder) {
                // Adds no extra parameters
            }
        }
    }

    /**
     * Supplies the parameters for the track model that onViewPrepared attaches to the section
     * view.
     */
    object ClickPkTrackInit : (TrackParams) -> Unit {
        override fun invoke(params: TrackParams) {
            addClickPkAction(params)
        }

        fun addClickPkAction(params: TrackParams) {
            // Uses putIfNull, so an action value that is already present is kept.
            params.putIfNull("action", "click_pk")
        }
    }
}
