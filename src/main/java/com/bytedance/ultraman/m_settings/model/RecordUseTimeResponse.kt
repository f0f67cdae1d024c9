/*
 * Holds five integer fields deserialized from a record-use-time response, each starting at 0 and
 * writable only inside the class. Only toString is routed through PatchProxy; hashCode and equals
 * always run their own field-by-field code.
 */
package com.bytedance.ultraman.m_settings.model

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.google.gson.annotations.SerializedName

class RecordUseTimeResponse : BaseResponse2<RecordUseTimeResponse>() {

    @SerializedName("timer_gap")
    var timerGap = 0
        private set

    @SerializedName("unlock_chance")
    var unlockChance = 0
        private set

    @SerializedName("total_duration")
    var totalDuration = 0
        private set

    @SerializedName("curfew_start_time")
    var curfewStartTime = 0
        private set

    @SerializedName("curfew_end_time")
    var curfewEndTime = 0
        private set

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8289)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return "RecordUseTimeResponse(" +
                "timerGap=$timerGap, " +
                "unlockChance=$unlockChance, " +
                "totalDuration=$totalDuration, " +
                "curfewStartTime=$curfewStartTime, " +
                "curfewEndTime=$curfewEndTime" +
                ")"
    }

    /**
     * Folds the five fields in declaration order with multiplier 31: timerGap 1 with the rest 0
     * gives 1 * 31^4 = 923521, and large values wrap around in Int arithmetic without error.
     */
    override fun hashCode(): Int {
        var result = timerGap
        result = 31 * result + unlockChance
        result = 31 * result + totalDuration
        result = 31 * result + curfewStartTime
        result = 31 * result + curfewEndTime
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordUseTimeResponse) return false

        // All five fields must match, and the first differing field ends the check with false.
        if (timerGap != other.timerGap) return false
        if (unlockChance != other.unlockChance) return false
        if (totalDuration != other.totalDuration) return false
        if (curfewStartTime != other.curfewStartTime) return false
        if (curfewEndTime != other.curfewEndTime) return false

        return true
    }

    companion object {
        /**
         * Passed to PatchProxy only from toString in this class.
         */
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null; }
}
