/*
 * Top-level helpers, exposed to Java under this name, that record session reuse on a PlayItem's
 * sessionStatus and check whether a cached player worker can be reused.
 */
@file:JvmName("AccelerateSessionMonitor")

package com.ss.android.ugc.aweme.player.sdk.session

import com.ss.android.ugc.aweme.player.sdk.PlayerLogger
import com.ss.android.ugc.playerkit.model.PlayItem

private const val TAG = "AccelerateSessionMonitor"

fun markPlayWithCreatedSession(prepareData: PlayItem) {
    prepareData.sessionStatus = 101
    PlayerLogger.logDebug(TAG, "updateStatus：play with created session")
}

fun markRenderedSession(prepareData: PlayItem) {
    prepareData.sessionStatus = 102
    PlayerLogger.logDebug(TAG, "updateStatus：render with rendered session")
}

/**
 * Returns false for null, and for any worker that is unprepared, released or already playing.
 */
fun isSessionReusable(session: BasePlayerWorker?): Boolean {
    return (session != null && session.isPrepared() && !session.isReleased()
            && !session.isPlaying())
}
