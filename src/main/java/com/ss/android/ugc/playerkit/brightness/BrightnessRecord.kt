/*
 * Pairs the brightness snapshots taken at a record's start and end. A record is complete only when
 * both exist, both are valid, and both share the same auto-brightness mode.
 */
package com.ss.android.ugc.playerkit.brightness

/**
 * 每一个 start 到 end 的之间，对应一个BrightnessRecord
 */
internal class BrightnessRecord(val start: BrightInfo?, var end: BrightInfo?) {

    /**
     * 当前记录是否完整：需要同时有开始和结束记录，前后自动调节状态一致，
     * 并且两端的信息都有效
     */
    fun isComplete(): Boolean {
        val c= (start != null && end != null)
        return if (c) {
            if (start?.autoBrightness != end?.autoBrightness){
                return false
            }
            start?.isValid() == true && end?.isValid() == true
        } else {
            false
        }
    }
}
