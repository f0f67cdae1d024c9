/*
 * Declares an annotation kept at runtime for marking Int values as source types. Its named
 * companion object turns such a value into a name string, after first checking PatchProxy.
 */
package com.bytedance.mivezo.basemodel.general.card

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

@Retention(AnnotationRetention.RUNTIME)
annotation class SourceType {

    companion object SourceTypeConverter {

        var changeQuickRedirect: ChangeQuickRedirect? = null

        // 1 and 2 have names; any other value, or null, gives an empty string.
        fun toSourceName(@SourceType sourceType: Int?): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(sourceType), this, changeQuickRedirect, false, 976)
            if (result.isSupported) {
                return (result.result as String)
            }
            // A when on a nullable Int compares by value, so a null sourceType falls through to
            // else.
            return when (sourceType) {
                1 -> {
                    "from_toutiao"
                }
                2 -> {
                    "from_middle_platform"
                }
                else -> {
                    ""
                }
            }
        }
    }
}
