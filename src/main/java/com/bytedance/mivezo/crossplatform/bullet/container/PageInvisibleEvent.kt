/*
 * Carries the name onPageInVisible with an empty JSON object as payload; the activity sends it
 * from onPause.
 */
package com.bytedance.mivezo.crossplatform.bullet.container

import com.bytedance.ies.bullet.core.conflict.o
import org.json.JSONObject

class PageInvisibleEvent : o {

    private val data = JSONObject()

    override fun b(): String {
        return "onPageInVisible"
    }

    override fun d(): Any {
        return data
    }
}
