/*
 * Keeps one brightness record per key in a concurrent map. start snapshots the current readings,
 * update adds the end snapshot and drops incomplete records, and report removes the record and
 * writes its values into the JSON. If report runs without a prior update, the end fields fall back
 * to 0.
 */
package com.ss.android.ugc.playerkit.brightness

import com.ss.android.ugc.playerkit.exp.PlayerExperiment
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * 记录光感相关数据，并写入上报的 json
 */
object BrightnessRecorder {

    private var enabled: Boolean = false

    /**
     * Reporting also needs the brightness experiment switch, while start and update check only the
     * local flag.
     */
    private val isActive get() = PlayerExperiment.isBrightnessEnabled && enabled

    private val records: MutableMap<String, BrightnessRecord> = ConcurrentHashMap()

    private fun currentInfo() = BrightInfo(
            BrightnessReader.getLux(),
            BrightnessReader.getBrightness(),
            BrightnessReader.getAutoBrightnessMode()
    )

    /**
     * 以当前亮度信息开始一条新的记录
     */
    fun start(key: String?) {
        if (!enabled) return
        if (key == null) return
        // Restarting a key discards any earlier record for it.
        records.remove(key)
        val record = BrightnessRecord(start = currentInfo(), end = null)
        records[key] = record
    }

    /**
     * 更新结束时的亮度信息，记录不完整则丢弃
     */
    fun update(key: String?) {
        if (!enabled) return
        if (key == null) return
        records[key]?.let {
            it.end = currentInfo()
            if (!it.isComplete()) {
                records.remove(key)
            }
        }
    }

    /**
     * 取出记录并写入 json
     */
    fun report(key: String?, json: JSONObject?) {
        if (!isActive) return
        if ((key == null) || (json == null)) return

        // Removing first means each record is reported at most once, and missing values are
        // written as 0.
        records.remove(key)?.let {
            json.put("is_auto_brightness", it.start?.autoBrightness ?: 0)
            json.put("screen_brightness_start", it.start?.brightness ?: 0)
            json.put("envr_brightness_start", it.start?.lux ?: 0)
            json.put("screen_brightness_end", it.end?.brightness ?: 0)
            json.put("envr_brightness_end", it.end?.lux ?: 0)
        }
    }
}
