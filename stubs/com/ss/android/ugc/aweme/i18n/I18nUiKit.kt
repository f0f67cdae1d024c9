// Stand-in for the i18n SDK's UI kit: formats display counts through the app's own CountFormatter.
package com.ss.android.ugc.aweme.i18n

object I18nUiKit {
    @JvmStatic
    fun getDisplayCount(count: Long): String = com.bytedance.mivezo.uikits.utils.CountFormatter.formatCount(count)
}
