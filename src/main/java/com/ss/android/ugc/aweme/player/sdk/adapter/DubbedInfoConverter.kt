/*
 * Converts player-side dubbed audio models into the video engine's DubbedInfo objects, one per
 * input in the same order. Each is built with its URL, media type and id, and the optional fields
 * are set only when present.
 */
package com.ss.android.ugc.aweme.player.sdk.adapter

import com.ss.android.ugc.aweme.player.sdk.model.DubbedInfoModel
import com.ss.ttvideoengine.model.DubbedInfo

internal object DubbedInfoConverter {

    fun toDubbedInfoList(dubbedInfoModels: List<DubbedInfoModel>): List<DubbedInfo> {
        val dubbedList: MutableList<DubbedInfo> = ArrayList()

        for (dubbedModel in dubbedInfoModels) {
            val builder = DubbedInfo.Builder().mainUrl(dubbedModel.url).mediaType(dubbedModel.mediaType).infoId(dubbedModel.infoId)

            // Null optional fields are skipped, so the builder setter is never called for them.
            dubbedModel.bitrate?.let { builder.bitrate(it) }
            dubbedModel.loudness?.let { builder.loudness(it) }
            dubbedModel.peak?.let { builder.peak(it) }
            dubbedModel.fileKey?.let { builder.fileKey(it) }
            dubbedList.add(builder.build())
        }

        return dubbedList
    }

}
