// Stand-in for the UGC glue SDK's tools.
package com.bytedance.ugc.glue

object UGCTools {
    @JvmStatic
    fun isEmpty(s: String?): Boolean = s.isNullOrEmpty()
}
