// Stand-in for Forest's request hooks: listeners that watch every fetch.
package com.bytedance.forest.hooks

import com.bytedance.forest.model.Request
import com.bytedance.forest.model.RequestParams
import com.bytedance.forest.model.Response
import java.util.concurrent.CopyOnWriteArrayList

object RequestHooks {
    interface Listener {
        fun onFetchStart(url: String, params: RequestParams) {}
        fun onRequest(request: Request) {}
        fun onResponse(response: Response) {}
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    fun addListener(listener: Listener) { listeners.add(listener) }
    fun removeListener(listener: Listener) { listeners.remove(listener) }

    fun onFetchStart(url: String, params: RequestParams) = listeners.forEach { it.onFetchStart(url, params) }
    fun onRequest(request: Request) = listeners.forEach { it.onRequest(request) }
    fun onResponse(response: Response) = listeners.forEach { it.onResponse(response) }
}
