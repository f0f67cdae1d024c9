/*
 * Wraps a single optional unlock-chance count, serialized as current_unlock_chance, for the timer
 * unlock body. Its equality, hashing and text consult PatchProxy before running their own bodies.
 */
package com.bytedance.ultraman.m_settings.api

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

data class TimeUnlockRequest(

    @SerializedName("current_unlock_chance")
    val currentUnlockChance: Int? = null

    ) {


    override fun equals(other: Any?): Boolean {
        // This local holds the proxy result, so isSupported and result below are read from it
        // rather than from the companion field of the same name.
        val patchRedirect = PatchProxy.proxy(
            arrayOf(other), this, patchRedirect, false, 8242
        )
        return if (patchRedirect.isSupported) {
            patchRedirect.result as Boolean
        } else {
            // Two instances whose counts are both null compare equal.
            this === other || (other is TimeUnlockRequest &&
                    currentUnlockChance == other.currentUnlockChance
                    )
        }
    }

    override fun hashCode(): Int {
        val patchRedirect = PatchProxy.proxy(
            arrayOf(), this, patchRedirect, false, 8240
        )
        return if (patchRedirect.isSupported) {
            patchRedirect.result as Int
        } else {
            // The hash is the count itself, so 3 hashes to 3 and null hashes to 0.
            currentUnlockChance?.hashCode()
                ?: 0
        }
    }

    override fun toString(): String {
        val patchRedirect = PatchProxy.proxy(
            arrayOf(), this, patchRedirect, false, 8243
        )
        return if (patchRedirect.isSupported) {
            patchRedirect.result as String
        } else {
            "TimeUnlockRequest(" +
                    "currentUnlockChance=" + currentUnlockChance +
                    ")"
        }
    }

    companion object {

        private var patchRedirect: ChangeQuickRedirect? = null
    }
}
