/*
 * Holds a JSON server response envelope: a typed data payload, status code, status and toast
 * messages, log_pb and an extra map. checkValid is the validation entry point. It throws the
 * ApiServerException built by createApiServerException when the status is not 0, then runs
 * BaseModel's own check, and finally hands back this object. Every method and the extraMap getter
 * first calls PatchProxy.proxy, and when that result isSupported it returns that result instead of
 * running its own body.
 */
package com.bytedance.ultraman.basemodel

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.ExtraMapHolder
import com.bytedance.mivezo.basemodel.ExtraMapHolder.ExtraMapHelper
import com.bytedance.mivezo.basemodel.KyHashMap
import com.bytedance.mivezo.basemodel.LogPbBean
import com.bytedance.ultraman.basemodel.error.builder.ApiServerException
import com.google.gson.annotations.SerializedName

open class BaseResponse2<T> : BaseModel(), ExtraMapHolder {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @SerializedName("data")
    var data: T? = null

    override var innerExtraMap: KyHashMap? = null

    @SerializedName("log_pb")
    var logPb: LogPbBean? = null

    @SerializedName("status_msg")
    var statusMsg: String? = null

    @SerializedName("toast_msg")
    var toastMsg: String? = null

    /**
     * Starts at 0, which createApiServerException treats as success; it is null only if null is
     * assigned to it.
     */
    @SerializedName("status_code")
    var statusCode: Int? = 0

    private fun checkStatusCode() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 676).isSupported) {
            return
        }
        createApiServerException()?.let { throw it }
    }

    /**
     * The method's own T is separate from the class's T, so the cast of this to the caller's type
     * is unchecked.
     */
    override fun <T> checkValid(): T? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 675)
        if (proxy.isSupported) {
            return proxy.result as T?
        }
        // Runs before super.checkValid, so a failing status code throws before the base check is
        // reached.
        checkStatusCode()
        super.checkValid<T>()
        return this as T?
    }

    override fun clear() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 674).isSupported) {
            return
        }
        ExtraMapHelper.clearExtraMap(this)
    }

    override val extraMap: KyHashMap?
        get() {
            val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 673)
            if (proxy.isSupported) {
                return proxy.result as KyHashMap?
            }
            return ExtraMapHelper.getOrCreateInnerExtraMap(this)
        }

    open fun release() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 678).isSupported) {
            return
        }
        ExtraMapHelper.reset(this)
    }

    // Any status code other than 0 (including a missing one) is reported as a server error.
    open fun createApiServerException(): ApiServerException? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 677)
        if (proxy.isSupported) {
            return proxy.result as ApiServerException?
        }
        val statusCode = this.statusCode
        // Example: statusCode 5 gives ApiServerException(5), null gives ApiServerException(-1),
        // and 0 gives null, so checkStatusCode throws nothing.
        return if (statusCode == null || statusCode != 0) {
            ApiServerException(statusCode ?: -1).setDescription(this.statusMsg)
                    .setPayload(this)
        } else null
    }
}
