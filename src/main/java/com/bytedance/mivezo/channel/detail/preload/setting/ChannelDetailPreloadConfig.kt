/*
 * Holds the channel detail screen's preload settings as an immutable value that Gson fills from
 * the JSON keys named in @SerializedName. Every parameter has a default, so a missing key keeps
 * its default: enabled, an interval of 1000 and a default ApiPreloadConfig. Before running its own
 * body, each of equals, hashCode and toString calls PatchProxy.proxy. If that call reports
 * isSupported, its result is returned instead.
 */
package com.bytedance.mivezo.channel.detail.preload.setting

import androidx.annotation.Keep

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

@Keep
data class ChannelDetailPreloadConfig(
    @SerializedName("knowledgeListApiPreloadConfig") val knowledgeListApiPreloadConfig: ApiPreloadConfig = ApiPreloadConfig(),
    @SerializedName("enable") val enable: Boolean = true,
    @SerializedName("intervalTime") val intervalTime: Long = 1000L
) {
    /**
     * Two instances are equal only when all three properties match; the same reference returns
     * true at once.
     */
    override fun equals(other: Any?): Boolean {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(other),
            this,
            changeQuickRedirect,
            false,
            2121
        )
        // A supported proxy result replaces the whole comparison below.
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) {
            return true
        }
        return other is ChannelDetailPreloadConfig &&
                this.knowledgeListApiPreloadConfig == other.knowledgeListApiPreloadConfig &&
                this.enable == other.enable &&
                this.intervalTime == other.intervalTime
    }

    /**
     * Combines the three properties with factor 31, using the same scheme as the Long and Boolean
     * hashing in the JDK.
     */
    override fun hashCode(): Int {
        val patchProxyResult =
            PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                2120
            )
        val intValue: Int
        if (patchProxyResult.isSupported) {
            intValue = patchProxyResult.result as Int
        } else {
            // With the nested config hashing to h, enable true and intervalTime 1000, the result
            // is (h*31+1)*31+1000, since 1000 ushr 32 is 0 and the xor leaves 1000.
            val knowledgeListApiPreloadConfig = this.knowledgeListApiPreloadConfig
            // Gson may leave the field null, so it hashes as 0 then
            intValue =
                ((knowledgeListApiPreloadConfig?.hashCode() ?: 0) * 31 + (if (this.enable) 1 else 0)) * 31 +
                        (this.intervalTime xor (this.intervalTime ushr 32)).toInt()
        }
        return intValue
    }

    /**
     * Produces text such as ChannelDetailPreloadConfig(knowledgeListApiPreloadConfig=...,
     * enable=true, intervalTime=1000), using property names rather than JSON keys.
     */
    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            2123
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        val sb = StringBuilder()
        sb.append("ChannelDetailPreloadConfig(knowledgeListApiPreloadConfig=")
        sb.append(this.knowledgeListApiPreloadConfig)
        sb.append(", enable=")
        sb.append(this.enable)
        sb.append(", intervalTime=")
        sb.append(this.intervalTime)
        sb.append(')')
        return sb.toString()
    }

    companion object {
        /**
         * This class passes this field to every PatchProxy.proxy call, and it starts as null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
