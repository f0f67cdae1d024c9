/*
 * Converts in both directions between the player's Definition model and the bitrate model the
 * resolver uses, through two stateless companion functions.
 */
package com.ss.android.ugc.aweme.simkit.impl.bitrateselector

import com.ss.android.ugc.aweme.player.sdk.model.PlayerModel
import com.ss.android.ugc.aweme.player.sdk.model.PlayerModel.Definition
import com.ss.android.ugc.lib.shift.model.BitRateInfo
import com.ss.android.ugc.lib.shift.model.SelectedBitrate
import com.ss.android.ugc.playerkit.source.ExtendedSource
import java.util.ArrayList

/**
 * 选中码率与清晰度信息之间的转换
 * Converts between the selected bitrate model and the definition model.
 * */
class BitrateModelMapper {

    companion object {
        /**
         * transform Definition to BitRateInfo
         * @param definition Definition to be convert
         * @return a BitRateInfo provides information
         * */
        fun toBitrateInfo(definition: Definition?): BitRateInfo? {
            if (definition == null) {
                return null
            }
            // prepared, calcBitrate and sampleRate are copied once, at call time. The BitRateInfo
            // below reads the definition on every getter call, so later edits to the definition
            // show through.
            val extendedSource = ExtendedSource()
            extendedSource.prepared = definition.live
            extendedSource.calcBitrate = definition.calcBitrate
            extendedSource.sampleRate = definition.sampleRate
            extendedSource.bitRateInfo = object : BitRateInfo {
                override fun getBitRate(): Int {
                    return definition.bitrate
                }

                override fun getChecksum(): String? {
                    return definition.fileId
                }

                override fun getGearName(): String? {
                    return definition.gear
                }

                override fun isBytevc1(): Int {
                    return definition.codecType
                }

                override fun getQualityType(): Int {
                    return definition.qualityLevel
                }

                override fun getSize(): Int {
                    return definition.size
                }

                // The url key is the definition's fileHash, the same field toVideoModelInfo fills
                // from urlKey, so the key survives a round trip.
                override fun getUrlKey(): String? {
                    return definition.fileHash
                }

                override fun urlList(): MutableList<String?>? {
                    return definition.urls
                }
            }
            return extendedSource
        }

        /**
         * transform BitRateInfo to Definition
         * @param model the PlayerModel to be wrapped
         * @param targetBitrate the selected bitrate to copy from
         * @return the updated Definition model
         * */
        fun toVideoModelInfo(model: PlayerModel?, targetBitrate: SelectedBitrate?): Definition? {
            // Mutates the model's current definition in place when it exists, and fills a new one
            // otherwise. A null targetBitrate returns that definition unchanged.
            var definition = model?.currentDefinition
            if (definition == null) {
                definition = Definition()
            }
            targetBitrate?.let {
                definition.bitrate = it.bitRate
                //计算码率
                definition.calcBitrate = it.calcBitrate
                //文件id
                definition.fileId = it.checksum
                //清晰度名
                definition.gear = it.gearName
                //编码类型
                definition.codecType = it.isBytevc1

                definition.qualityLevel = it.qualityType
                definition.size = it.size
                definition.sampleRate = it.sampleRate
                definition.fileHash = it.urlKey
                // A fresh list replaces urls, so the definition never shares the bitrate's url
                // list. A null url list leaves it empty.
                definition.urls = ArrayList()
                if (it.urlList() != null) {
                    definition.urls.addAll(it.urlList())
                }
                // live is set only from an ExtendedSource, so it survives a round trip through
                // toBitrateInfo. For other sources it keeps its current value.
                if (it is ExtendedSource) {
                    definition.live = it.prepared
                }
            }
            return definition
        }
    }
}
