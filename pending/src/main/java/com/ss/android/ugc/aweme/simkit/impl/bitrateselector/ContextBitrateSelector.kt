/*
 * Copies each non-dash bitrate selection result into the session of its video and registers it
 * with SessionManager. Speed, bitrate and calcBitrate go to the session found by videoId. The
 * converted result is stored as a source under its videoId, and file hash and id are forwarded to
 * updateFileInfo.
 */
package com.ss.android.ugc.aweme.simkit.impl.bitrateselector

import android.util.Log
import com.ss.android.ugc.aweme.player.sdk.api.BitrateSelectListener
import com.ss.android.ugc.aweme.player.sdk.model.PlayerModel.Definition
import com.ss.android.ugc.playerkit.session.SessionManager

class ContextBitrateSelector : BitrateSelectListener {
    override fun onSelectResult(
        handlerType: Int, timing: Int, bitrateSelectResult: Definition?
    ) {
        if (bitrateSelectResult == null) {
            Log.e("NativeSelect", "ContextBitrateSelector onSelectResult null bitrateSelectResult")
            return
        }

        if (bitrateSelectResult.isDash) {
            Log.d("NativeSelect", "ContextBitrateSelector onSelectResult isDash")
            return
        }

        // A missing session only logs; the source and file info are still written below.
        val session = SessionManager.getInstance().getSession(bitrateSelectResult.videoId)

        if (session != null) {
            session.sourceId = bitrateSelectResult.videoId
            session.speed = bitrateSelectResult.speed
            session.bitrate = bitrateSelectResult.bitrate
            session.calcBitrate = bitrateSelectResult.calcBitrate
            Log.d("NativeSelect", "ContextBitrateSelector onSelectResult updateSession $bitrateSelectResult")
        } else {
            Log.e("NativeSelect", "ContextBitrateSelector onSelectResult null session")
        }

        if (bitrateSelectResult.videoId != null) {
            SessionManager.getInstance()
                .putSource(
                    bitrateSelectResult.videoId, BitrateModelMapper.toItem(bitrateSelectResult)
                )
        }
        // Runs even when videoId is null, so file info is updated for every non-null, non-dash
        // result.
        SessionManager.getInstance()
            .updateFileInfo(bitrateSelectResult.fileHash, bitrateSelectResult.fileId)
    }
}
