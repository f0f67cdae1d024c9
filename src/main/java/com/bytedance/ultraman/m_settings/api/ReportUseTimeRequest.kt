/*
 * Holds a use-time report body, with JSON keys taken from the SerializedName annotations, and
 * defines its own equality, hashing and text. Each override first calls PatchProxy.proxy with its
 * arguments, this, the companion patchRedirect and a method-specific constant. When the returned
 * provider isSupported, its result is cast and returned; otherwise the field-by-field body runs.
 */
package com.bytedance.ultraman.m_settings.api

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

/**
 * Only reportScene is required. The three optional counters default to null, so a report can carry
 * just a scene.
 */
data class ReportUseTimeRequest(

        @SerializedName("report_scene")
        val reportScene: Int,

        @SerializedName("timer_gap")
        val timerGap: Int? = null,

        @SerializedName("timer_start_time")
        val timerStartTime: Int? = null,

        @SerializedName("current_unlock_chance")
        val currentUnlockChance: Int? = null

) {
    override fun equals(other: Any?): Boolean {
        val provider = PatchProxy.proxy(arrayOf(other), this, patchRedirect, false, 8230)
        return if (provider.isSupported) provider.result as Boolean else this === other || other is ReportUseTimeRequest && reportScene == other.reportScene && timerGap == other.timerGap && timerStartTime == other.timerStartTime && currentUnlockChance == other.currentUnlockChance
    }

    override fun hashCode(): Int {
        val provider = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 8229)
        // Fields are folded with multiplier 31, and null counts as 0. For example, reportScene 1
        // with all other fields null gives 31*(31*(31*1+0)+0)+0 = 29791.
        return if (provider.isSupported) provider.result as Int else 31 * (31 * (31 * reportScene + (timerGap?.hashCode()
                ?: 0)) + (timerStartTime?.hashCode()
                ?: 0)) + (currentUnlockChance?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val provider = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 8231)
        return if (provider.isSupported) provider.result as String else "ReportUseTimeRequest(reportScene=" + reportScene + ", timerGap=" + timerGap + ", timerStartTime=" + timerStartTime + ", currentUnlockChance=" + currentUnlockChance + ")"
    }

    companion object {
        var patchRedirect: ChangeQuickRedirect? = null

    }
}
