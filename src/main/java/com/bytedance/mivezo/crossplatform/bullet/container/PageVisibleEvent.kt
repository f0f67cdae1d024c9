/*
 * Carries the name onPageVisible with an empty JSON object as payload; the activity sends it from
 * onResume.
 */
package com.bytedance.mivezo.crossplatform.bullet.container

import com.bytedance.ies.bullet.core.conflict.o
import org.json.JSONObject

class PageVisibleEvent : o {

    private val data = JSONObject()

    override fun b(): String {
        return "onPageVisible"
    }

    override fun d(): Any {
        return data
    }
}
