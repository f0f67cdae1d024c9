/*
 * Forwards both calls to the implementation that ServiceManager returns for the interface, looked
 * up once when this object is first used.
 */
package com.bytedance.mivezo.generalcard.api

import com.bytedance.news.common.service.manager.ServiceManager

object KnowledgeCardTodayClickServiceProxy : IKnowledgeCardTodayClickService {

    private val delegate: IKnowledgeCardTodayClickService =
        ServiceManager.getService(IKnowledgeCardTodayClickService::class.java)

    override fun hasClickTodayKnowledgeCard(): Boolean = delegate.hasClickTodayKnowledgeCard()

    override fun setHasClick(hasClick: Boolean) {
        delegate.setHasClick(hasClick)
    }

}
