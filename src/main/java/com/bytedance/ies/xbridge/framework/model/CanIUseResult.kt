/*
 * Typed result for x.canIUse, converted by toMap into the map sent back to the bridge caller.
 */
package com.bytedance.ies.xbridge.framework.model

import com.bytedance.ies.xbridge.model.results.BaseResult

class CanIUseResult : BaseResult() {
    var available: Boolean? = null
    var params: List<String> = emptyList()
    var results: List<String> = emptyList()

    override fun provideResultList(): List<String> {
        return listOf("isAvailable", "params", "results")
    }

    companion object {

        fun toMap(data: CanIUseResult): Map<String, Any>? {
            // available is exposed under the key isAvailable, and while it is still null the whole
            // result maps to null, even if params and results were filled.
            data.available?.let {
                return mutableMapOf<String, Any>().apply {
                    set("isAvailable", it)
                    set("params", data.params)
                    set("results", data.results)
                    return@toMap this
                }
            }
            return null
        }
    }
}
