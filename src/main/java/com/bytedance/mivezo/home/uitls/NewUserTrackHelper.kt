/*
 * Sends fixed-name tracking events for the new-user flow, one event per method, each built and
 * reported at once. The age and interest click events attach a FrozenTrackNode, and send nothing
 * when that node is null.
 */
package com.bytedance.mivezo.home.uitls

import com.bytedance.ultraman.utils.track.FrozenTrackNode
import com.bytedance.ultraman.utils.track.TrackEventBuilder

object NewUserTrackHelper {

    fun trackVideoEnter() {
        TrackEventBuilder("new_user_video_enter").report()
    }

    fun trackVideoPassClick() {
        TrackEventBuilder("new_user_video_pass_click").report()
    }

    fun trackStartClick() {
        TrackEventBuilder("new_user_start_click").report()
    }

    fun trackChooseAgePageShow() {
        TrackEventBuilder("choose_age_page_show").report()
    }

    fun trackInterestPageShow() {
        TrackEventBuilder("interest_page_show").report()
    }

    fun trackCustomizedPageShow() {
        TrackEventBuilder("customized_page_show").report()
    }

    fun trackAgePageNextClick(trackNode: FrozenTrackNode?) {
        trackNode ?: return
        TrackEventBuilder("age_page_next_click").setNodeObject(trackNode).report()
    }

    fun trackInterestPageStartClick(trackNode: FrozenTrackNode?) {
        trackNode ?: return
        TrackEventBuilder("interest_page_start_click").setNodeObject(trackNode).report()
    }
}
