package com.bytedance.mivezo.push

import android.content.Context
import com.bytedance.news.common.service.manager.IService
import org.json.JSONObject

/** Push glue of the app: takes the push part of the server settings. */
interface IPushService : IService {
    fun updateSettings(context: Context, settings: JSONObject?)
}
