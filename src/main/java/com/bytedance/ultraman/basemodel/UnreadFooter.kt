/*
 * Holds an unread-entry footer read from JSON: whether to show the entrance, its text, a type and
 * a duration, each with a default when not given. Being Serializable lets it go through Java
 * serialization. equals, hashCode and toString cover all four fields, and each first defers to
 * PatchProxy.proxy.
 */
package com.bytedance.ultraman.basemodel

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class UnreadFooter(@SerializedName("show_entrance")
                   private val showEntrance: Int = 0,
                   @SerializedName("text")
                   private val text: String = "",
                   @SerializedName("type")
                   private val type: Int = 0,
                   @SerializedName("duration")
                   private val duration: Int = 0) : Serializable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 830)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else this === other || other is UnreadFooter && showEntrance == other.showEntrance && text == other.text && type == other.type && duration == other.duration
    }

    override fun hashCode(): Int {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 828)
        return if (proxy.isSupported) {
            proxy.result as Int
        } else (((showEntrance * 31 + text.hashCode()) * 31 + type.hashCode()) * 31 + duration.hashCode())
    }

    override fun toString(): String {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 831)
        return if (proxy.isSupported) {
            proxy.result as String
        } else "UnreadFooter(showEntrance=" + showEntrance + ", text=" + text + ", type=" + type + ", duration=" + duration + ")"
    }
}
