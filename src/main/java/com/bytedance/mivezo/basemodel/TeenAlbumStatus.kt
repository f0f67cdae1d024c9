/*
 * Carries episode and playback counters for an album as Gson maps them from keys such as
 * "current_episode" and "progress". It is Serializable, and TeenAlbumInfo holds it as its status.
 * All five values are nullable and default to 0 when built without arguments; the episode counts
 * are Int, while the progress and play counters are Long. Its value methods consult PatchProxy
 * first and otherwise work over the five fields in declaration order.
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class TeenAlbumStatus(
        @SerializedName(value = "current_episode")
        val currentEpisode: Int? = 0,
        @SerializedName(value = "record_episode")
        val recordEpisode: Int? = 0,
        @SerializedName(value = "total_episodes")
        val totalEpisode: Int? = 0,
        @SerializedName(value = "progress")
        val recordProgress: Long? = 0,
        @SerializedName(value = "play_times")
        val playTimes: Long? = 0,
) : Serializable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun hashCode(): Int {
        val proxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 805)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }

        // Long.hashCode folds the high and low 32 bits together, so a recordProgress of 5
        // contributes 5, just as an Int 5 would.
        var result = currentEpisode?.hashCode() ?: 0
        result = 31 * result + (recordEpisode?.hashCode() ?: 0)
        result = 31 * result + (totalEpisode?.hashCode() ?: 0)
        result = 31 * result + (recordProgress?.hashCode() ?: 0)
        result = 31 * result + (playTimes?.hashCode() ?: 0)

        return result
    }

    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 806)
        if (result.isSupported) {
            return result.result as Boolean
        }

        if (this === other) return true
        if (other !is TeenAlbumStatus) return false

        // Boxed Int and Long values compare by value through ==, so two separately parsed
        // instances with the same counts are equal.
        if (currentEpisode != other.currentEpisode) return false
        if (recordEpisode != other.recordEpisode) return false
        if (totalEpisode != other.totalEpisode) return false
        if (recordProgress != other.recordProgress) return false
        if (playTimes != other.playTimes) return false

        return true
    }

    override fun toString(): String {
        // Without proxy support, the string names each field by its Kotlin property name, such as
        // recordProgress for the "progress" key.
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 809)
        return if (result.isSupported) {
            result.result as String
        } else {
            "TeenAlbumStatus(currentEpisode=$currentEpisode, recordEpisode=$recordEpisode, totalEpisode=$totalEpisode, recordProgress=$recordProgress, playTimes=$playTimes)"
        }
    }

}
