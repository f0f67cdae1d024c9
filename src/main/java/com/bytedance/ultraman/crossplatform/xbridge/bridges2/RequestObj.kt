package com.bytedance.ultraman.crossplatform.xbridge.bridges2

import org.json.JSONObject

/**
 * A page's fetch request. Gson fills the plain fields from the call's JSON; header, params and data
 * are set from the JSON objects afterwards.
 */
class RequestObj {
    var url: String = ""
    var method: String = "get"
    var requestType: String = ""
    var needCommonParams: Boolean = true
    var timeout: Long = -1L

    @Transient
    var header: JSONObject? = null

    @Transient
    var params: JSONObject? = null

    @Transient
    var data: JSONObject? = null

    override fun toString(): String =
        "RequestObj(url=$url, method=$method, requestType=$requestType, header=$header, params=$params, data=$data)"
}
