/*
 * Adds two extra query parameters, ua and ug, to outgoing requests whose URL TeenApiFilter allows.
 * Each value mixes a random digit with a field of the current user: age for ua, gender for ug.
 * appendCommonParams is the only public entry point, and the two private getters are called only
 * while rebuilding the URL.
 */
package com.bytedance.mivezo.commonparameter

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.retrofit2.client.Request
import com.bytedance.mivezo.account.api.AccountProxyService
import kotlin.random.Random
import com.bytedance.ultraman.commonparameter.TeenApiFilter
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * 给允许的请求追加 ua、ug 查询参数
 */
object CommonParameterHelper {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Returns a new Request with only its URL replaced, or the same instance when the URL is
     * filtered out or cannot be parsed. If the proxy reports isSupported, its result is returned
     * instead.
     */
    fun appendCommonParams(request: Request): Request {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(request), this, changeQuickRedirect, false, 3591)
        if (patchProxyResult.isSupported) return patchProxyResult.result as Request
        // Starts as the input, so every path that skips the rebuild returns the caller's request
        // unchanged.
        var newRequest: Request = request
        if (!TeenApiFilter.isUrlAllowed(request.url)) return newRequest
        // If the URL does not parse, the null-safe chain skips the rebuild and the original
        // request is returned.
        request.url.toHttpUrlOrNull()?.newBuilder()?.addQueryParameter("ua", getUaParam())
            ?.addQueryParameter("ug", getUgParam())?.build()?.toUrl()?.let {
                // newBuilder copies the rest of the request, so only the URL string differs from
                // the input.
                newRequest = request.newBuilder().url(it.toString()).build()
            }
        return newRequest
    }

    private fun getUgParam(): String {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3590)
        if (patchProxyResult.isSupported) return patchProxyResult.result as String
        // The ug value is a random digit 0–9 times 10 plus gender. For example, a roll of 7 and
        // gender 1 give "71". It requires a current user, because the !! throws when getCurUser()
        // returns null.
        return ((Random.nextInt(10) * 10 + AccountProxyService.userService().getCurUser()!!.gender).toString())
    }

    private fun getUaParam(): String {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3592)
        if (patchProxyResult.isSupported) return patchProxyResult.result as String

        // The ua value is a random digit times 1000 plus the parsed age, where a null or
        // non-numeric age counts as 0. For example, a roll of 3 and age "12" give "3012".
        return ((Random.nextInt(10) * 1000 + (AccountProxyService.userService().getCurUser()!!.age?.toIntOrNull() ?: 0)).toString())
    }
}
