// Stand-in for the i18n SDK's count formatter: hands on to the app's own CountFormatter.
package com.ss.android.ugc.aweme.i18n

object CountFormatter {
    @JvmStatic
    fun getDisplayCount(count: Long): String = com.bytedance.mivezo.uikits.utils.CountFormatter.formatCount(count)
}
