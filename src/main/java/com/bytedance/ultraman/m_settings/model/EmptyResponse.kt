/*
 * Models a response whose only payload is the optional "empty_response" JSON value, kept in a
 * private field that nothing outside the class reads. Its toString, hashCode and equals first
 * consult PatchProxy with the shared changeQuickRedirect and return the proxy's result when it
 * reports support; otherwise they work from that one field.
 */
package com.bytedance.ultraman.m_settings.model

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.google.gson.annotations.SerializedName

class EmptyResponse : BaseResponse2<EmptyResponse>() {

    @SerializedName("empty_response")
    private var emptyResponse: Any? = null

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8280)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return "EmptyResponse(emptyResponse=$emptyResponse)"
    }

    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8278)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // A null payload hashes to 0, so two responses with no payload hash alike and also compare
        // equal.
        return emptyResponse?.hashCode() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        val proxy =
            PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 8279)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        if (this === other) return true
        if (other !is EmptyResponse) return false

        if (emptyResponse != other.emptyResponse) return false

        return true
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null; }
}
