/*
 * Sizes the video player views for an Aweme from the screen width and the video's height-to-width
 * ratio. Portrait and square videos take 66% of the screen width, with the container height capped
 * at 1.775 times that width. Landscape videos span the screen minus 40dp and keep their natural
 * height. getPlayerSize returns a size, and adjustPlayerLayout applies the same rules to four
 * views.
 */
package com.bytedance.mivezo.m_wiki.util

import android.view.View
import android.widget.FrameLayout
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.getScreenWidth
import com.bytedance.ultraman.utils.modifyLayoutParams
import com.bytedance.ultraman.utils.setRoundCorners
import kotlin.math.min

object VideoLayoutSizer {
    fun getPlayerSize(aweme: Aweme?): Pair<Int, Int> {
        if (aweme == null) {
            // A null Aweme yields 0 to 0.
            return 0 to 0
        }
        val video = aweme.video
        // Because the test is >=, square videos take the vertical branch.
        val isVertical = video.height >= video.width
        val aspectRatio = video.height.toFloat() / video.width.toFloat()

        val videoWidth: Int = if (isVertical) {
            (getScreenWidth() * 0.66f).toInt()
        } else {
            getScreenWidth() - DensityUtils.dpToPx(40)
        }
        // On a 1080px screen a 720x1280 video gives width 712 (712.8 truncated) and height 1265
        // (712 times 1.7778, truncated).
        val videoHeight = (videoWidth * aspectRatio).toInt()

        // For width 712 the cap is 1263, so a vertical 720x1280 video ends with finalHeight 1263.
        val maxHeight: Int = (videoWidth * 1.775f).toInt()
        val finalHeight = if (isVertical) {
            min(videoHeight, maxHeight)
        } else {
            videoHeight
        }
        // The returned height is the uncapped video height, not finalHeight
        return videoWidth to videoHeight
    }

    fun adjustPlayerLayout(
        videoContainer: View,
        playerContainer: View,
        playerWrapper: FrameLayout,
        optionalView: View?,
        aweme: Aweme
    ) {
        val video = aweme.video
        val isVertical = video.height >= video.width
        val aspectRatio = video.height.toFloat() / video.width.toFloat()

        // These are the same width rules as getPlayerSize, so a change to one must be made in the
        // other for the two sizes to match.
        val videoWidth: Int = if (isVertical) {
            (getScreenWidth() * 0.66f).toInt()
        } else {
            getScreenWidth() - DensityUtils.dpToPx(40)
        }
        val videoHeight = (videoWidth * aspectRatio).toInt()

        val maxHeight: Int = (videoWidth * 1.775f).toInt()
        val finalHeight = if (isVertical) {
            min(videoHeight, maxHeight)
        } else {
            videoHeight
        }
        playerContainer.setRoundCorners(DensityUtils.dpToPx(16).toFloat())
        // The two outer containers take the capped finalHeight, while playerWrapper and
        // optionalView take the uncapped videoHeight, so for 1263 against 1265 the inner views are
        // 2px taller.
        playerContainer.modifyLayoutParams {
            height = finalHeight
            width = videoWidth
        }
        videoContainer.modifyLayoutParams {
            height = finalHeight
            width = videoWidth
        }
        playerWrapper.modifyLayoutParams {
            height = videoHeight
            width = videoWidth
        }
        optionalView?.modifyLayoutParams {
            height = videoHeight
            width = videoWidth
        }
    }
}
