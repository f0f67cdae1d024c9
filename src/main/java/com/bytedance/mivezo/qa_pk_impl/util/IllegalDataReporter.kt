/*
 * Sends event_pk_illegal_data to a_2.a with two objects: a status object carrying code 1, and an
 * object holding the response's log id and its data as text.
 */
package com.bytedance.mivezo.qa_pk_impl.util

import com.bytedance.framwork.core.a.a_2
import com.bytedance.mivezo.qa_pk_impl.model.PKResponse
import org.json.JSONObject

object IllegalDataReporter {

    fun reportIllegalData(rsp: PKResponse) {
        val event = "event_pk_illegal_data"
        val statusJsonObject =
            JSONObject().apply {
                put("code", 1)
            }
        val logBJsonObject =
            JSONObject().apply {
                // If logPb or imprId is null, logId is left out, because JSONObject.put with a
                // null value removes the key.
                put("logId", rsp.logPb?.imprId)
                put("illegal_data", "${rsp.data}")
            }
        a_2.a(event, statusJsonObject, null, logBJsonObject)
    }
}
