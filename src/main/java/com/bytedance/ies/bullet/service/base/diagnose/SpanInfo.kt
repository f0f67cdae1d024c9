/*
 * Describes one trace span; Gson serializes its fields under the short names name, cat, pid, tid,
 * ts, ph, dur and args.
 */
package com.bytedance.ies.bullet.service.base.diagnose

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.concurrent.ConcurrentHashMap

@Keep
class SpanInfo() {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("cat")
    var cat: String? = null

    @SerializedName("pid")
    var pid: Long = 0

    @SerializedName("tid")
    var tid: Long = 0

    @SerializedName("ts")
    var ts: Long? = null

    @SerializedName("ph")
    var ph: SpanPhase = SpanPhase.SPAN_INSTANT

    /**
     * Duration starts at 1 rather than 0, so an unset span still carries a nonzero length.
     */
    @SerializedName("dur")
    var dur: Long = 1

    /**
     * ConcurrentHashMap lets threads add arguments at once but rejects null keys and values.
     */
    @SerializedName("args")
    var args: MutableMap<String, Any> = ConcurrentHashMap()

    @Expose
    var sessionId: String? = null

}
