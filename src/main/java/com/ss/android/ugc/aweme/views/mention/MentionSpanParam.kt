package com.ss.android.ugc.aweme.views.mention

/**
 *
 * 提及(mention) span 的参数
 */
data class MentionSpanParam(val color: Int,
                       val text: String?,
                       val id: String?,
                       val type: Int,
                       val atUserType: String?,
                       val secid: String?,
                       val followStatus: Int)
