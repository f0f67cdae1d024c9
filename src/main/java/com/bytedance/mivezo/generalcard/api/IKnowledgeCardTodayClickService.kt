/*
 * Declares a service that reads and sets whether today's knowledge card was clicked.
 */
package com.bytedance.mivezo.generalcard.api

import androidx.annotation.Keep

import com.bytedance.news.common.service.manager.IService

@Keep
interface IKnowledgeCardTodayClickService : IService {
    fun hasClickTodayKnowledgeCard(): Boolean

    fun setHasClick(hasClick: Boolean)
}
