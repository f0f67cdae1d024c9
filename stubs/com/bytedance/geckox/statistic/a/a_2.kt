// Stand-in for the offline-package (Gecko) statistics reporter: reports go to the log.
package com.bytedance.geckox.statistic.a

import android.util.Log
import org.json.JSONObject

class a_2 private constructor() {
    @Volatile
    private var enabled = true

    /** Whether reports are sent. */
    fun b(): Boolean = enabled

    fun a(enabled: Boolean) { this.enabled = enabled }

    /** Reports an event with its data, metrics and extra fields. */
    fun a(event: String, data: JSONObject?, metrics: Map<String, Any>?, extra: JSONObject?) {
        Log.i("GeckoStatistic", "$event data=$data metrics=$metrics extra=$extra")
    }

    companion object {
        private val instance = a_2()
        @JvmStatic
        fun a(): a_2 = instance
    }
}
