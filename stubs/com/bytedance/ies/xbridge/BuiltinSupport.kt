// Stand-in for the bridge SDK's built-in methods: what they share.
package com.bytedance.ies.xbridge

import android.content.Context
import com.bytedance.ies.xbridge.base.runtime.depend.DependRegistry
import com.bytedance.ies.xbridge.model.context.XBridgeContextProviderFactory
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

internal object Builtins {
    fun success(callback: TypeAdapter2.Callback, data: Map<String, Any?> = emptyMap()) =
        callback.onResult(mapOf("code" to 1, "msg" to "", "data" to data))

    fun failure(callback: TypeAdapter2.Callback, code: Int, msg: String) =
        callback.onResult(mapOf("code" to code, "msg" to msg))

    /** Answered when the host supplies nothing for the method. */
    fun unsupported(callback: TypeAdapter2.Callback, name: String) =
        failure(callback, 0, "$name is not supported by the host")

    fun depends(): DependRegistry? = DependRegistry.get()

    fun context(factory: XBridgeContextProviderFactory?): Context? =
        factory?.get(Context::class.java) ?: runCatching { depends()?.contextDepend?.getApplication() }.getOrNull()
}

internal object Storage {
    fun prefs(factory: XBridgeContextProviderFactory?): android.content.SharedPreferences? =
        Builtins.context(factory)?.getSharedPreferences("xbridge_storage", Context.MODE_PRIVATE)
}

internal object SystemIntents {
    fun start(factory: XBridgeContextProviderFactory?, intent: android.content.Intent, callback: TypeAdapter2.Callback) {
        val context = Builtins.context(factory) ?: return Builtins.failure(callback, 0, "no context")
        if (context !is android.app.Activity) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
            Builtins.success(callback)
        } catch (e: android.content.ActivityNotFoundException) {
            Builtins.failure(callback, 0, "no app handles it")
        }
    }
}

/** HTTP for x.request, over okhttp on a worker thread; the answer comes back on the main thread. */
internal object Network {
    private val client = okhttp3.OkHttpClient()
    private val main = android.os.Handler(android.os.Looper.getMainLooper())

    fun request(url: String, method: String, headers: Map<String, Any?>?, body: Any?, done: (Int, String?, String?) -> Unit) {
        val builder = okhttp3.Request.Builder().url(url)
        headers?.forEach { (k, v) -> if (v != null) builder.header(k, v.toString()) }
        val upper = method.uppercase()
        if (upper == "GET" || upper == "HEAD") {
            builder.method(upper, null)
        } else {
            val text = when (body) {
                null -> ""
                is Map<*, *> -> org.json.JSONObject(body).toString()
                else -> body.toString()
            }
            builder.method(upper, text.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
        }
        client.newCall(builder.build()).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {
                main.post { done(0, null, e.toString()) }
            }

            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                val text = response.use { it.body?.string() }
                main.post { done(response.code, text, null) }
            }
        })
    }

}
