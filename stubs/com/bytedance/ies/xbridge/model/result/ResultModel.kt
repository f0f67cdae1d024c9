// Stand-in for the bridge SDK: a result with no fields.
package com.bytedance.ies.xbridge.model.result

open class ResultModel {
    companion object {
        @JvmStatic
        fun toMap(result: ResultModel): Map<String, Any> = emptyMap()
    }
}
