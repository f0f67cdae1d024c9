/*
 * Handles the "fetch" bridge call by turning a JSON request from the web side into an HTTP call
 * and reporting the result through the bridge callback. invoke parses the request and validates
 * the URL. It splits the URL into a base for the service and a relative path, then appends the
 * params as a query string and copies the headers. It picks GET, a POST with a raw body, or a form
 * POST, and enqueues the call. The asynchronous Retrofit callback builds the result JSON, using
 * timings copied into locals when the call was made.
 */
package com.bytedance.ultraman.crossplatform.xbridge.bridges2

import android.text.TextUtils
import android.webkit.URLUtil
import com.bytedance.common.utility.Logger
import com.bytedance.frameworks.baselib.network.http.exception.HttpException
import com.bytedance.ies.bullet.service.base.bridge.XBridgeProvider
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.Response
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.ttnet.config.TimeoutConfig
import com.bytedance.ultraman.network.client.ApiClientManager
import com.google.gson.Gson
import org.json.JSONObject
import java.net.MalformedURLException
import java.net.URL

class FetchBridge : XBridgeProvider {

  override val access: XBridgeProvider.BridgeAccess = XBridgeProvider.BridgeAccess.PUBLIC
  override val isEnabled = false
  override val name: String = "fetch"

  /**
   * Overwritten on every invoke, so it holds only the latest call's start time.
   */
  var startTime: Long = 0
    private set
  var recvJsFirstTime: Long = 0
    private set

  override fun invoke(params: JSONObject, callback: XBridgeProvider.BridgeCallback) {
    Logger.d("JSB", "calling $name, $params $callback")
    startTime = System.currentTimeMillis()
    recvJsFirstTime = params.optLong("recvJsFirstTime", 0)
    // Gson fills the scalar fields such as url, method and timeout; header, params and data are
    // then read directly as JSONObject from params, replacing whatever Gson assigned.
    val requestObj = Gson().fromJson(params.toString(), RequestObj::class.java)
    requestObj.header = params.optJSONObject("header")
    requestObj.params = params.optJSONObject("params")
    requestObj.data = params.optJSONObject("data")
    Logger.d("JSB", "calling $name, $requestObj")
    // This writes into the caller's own params object.
    params.putOpt("needCallback", false)
    val url = requestObj.url
    startTime = System.currentTimeMillis()
    // The callback closure captures these locals, so a later invoke that changes the fields does
    // not change an earlier call's timings.
    val callStartTime = startTime
    val callRecvJsFirstTime = recvJsFirstTime
    val response = JSONObject()
    if (!URLUtil.isNetworkUrl(url)) {
      callback.onError(0, "url is error")
      return
    }
    val urlObj = try {
      URL(url)
    } catch (e: MalformedURLException) {
      callback.onError(0, "url is error")
      return
    }
    val baseUrl = "${urlObj.protocol}://${urlObj.authority}/"
    var actUrl = urlObj.path + if (urlObj.query == null) "" else "?" + urlObj.query
    if (!URLUtil.isNetworkUrl(baseUrl)) {
      callback.onError(0, "url is error")
      return
    }
    val header: ArrayList<Header> = ArrayList<Header>()
    var getParams: HashMap<String, String> = HashMap<String, String>()
    var headerObj = requestObj.header ?: JSONObject()
    val headerIterator = headerObj.keys()
    // optString returns "" when the key is absent, so contentType is empty here, not null.
    var contentType: String? = headerObj.optString("Content-Type")
    while (headerIterator.hasNext()) {
      val key = headerIterator.next()
      header.add(Header(key, headerObj.optString(key)))
    }

    val paramsObj = requestObj.params ?: JSONObject()
    val paramsIterator = paramsObj.keys()
    while (paramsIterator.hasNext()) {
      val key = paramsIterator.next()
      val value = paramsObj.opt(key)
      // Values go in as their string form without encoding. For example, /a with {k:1, m:2}
      // becomes /a?k=1&m=2, and a URL that already has a query gets &-joined pairs.
      actUrl += if (actUrl.indexOf("?") < 0) "?$key=$value" else "&$key=$value"
    }
    val client: IBridgeDataNetApi =
      ApiClientManager.createService(baseUrl, IBridgeDataNetApi::class.java)
    //设置超时
    var mTimeoutConfig: TimeoutConfig? = null
    // A timeout of -1 leaves the config null so the client uses its defaults; otherwise one value
    // sets the connect, read and write timeouts.
    if (requestObj.timeout != -1L) {
      mTimeoutConfig = TimeoutConfig()
      mTimeoutConfig!!.connectTimeout = requestObj.timeout.toLong()
      mTimeoutConfig!!.readTimeout = requestObj.timeout.toLong()
      mTimeoutConfig!!.writeTimeout = requestObj.timeout.toLong()
    }
    // The method match ignores case; any method other than post is sent as GET with an empty
    // getParams map.
    val call: Call<String>? =
      if ("post".equals(requestObj.method, true)) {
        when (requestObj.requestType) {
          "json" -> {
            // The JSON default is used only when the caller's headers give no Content-Type; the
            // raw branch keeps the caller's value, even when it is empty.
            if (TextUtils.isEmpty(contentType)) {
              contentType = "application/json; charset=utf-8"
            }
            var data =
              client.postData(
                actUrl,
                TypedByteArray(
                  contentType,
                  requestObj.data?.toString()?.toByteArray(),
                  *arrayOf()
                ),
                header,
                requestObj.needCommonParams,
                mTimeoutConfig
              )
            data
          }
          "raw" -> {
            val data =
              client.postData(
                actUrl,
                TypedByteArray(
                  contentType,
                  requestObj.data?.toString()?.toByteArray(),
                  *arrayOf()
                ),
                header,
                requestObj.needCommonParams,
                mTimeoutConfig
              )
            data
          }
          else -> {
            // For other POST types, each data field is sent as a form field in its string form.
            val paramMap = requestObj.data ?: JSONObject()
            val dataIterator = paramMap.keys()
            while (dataIterator.hasNext()) {
              val key = dataIterator.next()
              getParams[key] = paramMap.optString(key)
            }
            client.fetchPost(actUrl, requestObj.needCommonParams, header, getParams, mTimeoutConfig)
          }
        }
      } else
        client.fetchGet(actUrl, requestObj.needCommonParams, header, getParams, mTimeoutConfig)

    if (call == null) {
      callback.onError(0, "url is error")
      return
    }
    call.enqueue(object : Callback<String> {
      override fun onResponse(call: Call<String>, rs: Response<String>?) {
        val time = System.currentTimeMillis()
        // The outer code marks success. The inner data carries the HTTP status, the timing strings
        // and the body under both "response" and "data". With a null rs, putting a null status
        // removes that key.
        response.put("code", 1)
        val data = JSONObject()
        data.put("code", 1)
        data.put("status", rs?.getStatusCode())
        data.put("recvJsCallTime", callStartTime.toString())
        data.put("respJsTime", time.toString())
        data.put("recvJsFirstTime", callRecvJsFirstTime.toString())
        var successData = rs?.body ?: ""
        data.put("response", successData)
        successData = rs?.body ?: ""
        data.put("data", successData)
        response.put("data", data)
        response.put("ret", "JSB_SUCCESS")
        Logger.d("JSB", "fetch success : ${response.toString()}")
        callback.onResult(response)
      }

      // The status is added only when the error is an HttpException; the partial response goes to
      // the caller as extra data.
      override fun onFailure(call: Call<String>, error: Throwable) {
        response.put("code", 0)
        if (error is HttpException) {
          response.put("status", error.statusCode)
        }
        Logger.d("JSB", "fetch error : ${response.toString()}")
        callback.onError(0, "network error", response)
      }
    })

  }

  /**
   * Holds no resources, so there is nothing to release.
   */
  override fun onDestroy() {
  }
}
