/*
 * Holds one in-memory click flag behind the service interface; the setter overwrites it and the
 * getter returns the last value written.
 */
package com.bytedance.mivezo.generalcard.service

import androidx.annotation.Keep

import com.bytedance.mivezo.generalcard.api.IKnowledgeCardTodayClickService

@Keep
class KnowledgeCardTodayClickServiceImpl : IKnowledgeCardTodayClickService {

    /**
     * Starts false on each new instance.
     */
    private var hasClick = false

    override fun hasClickTodayKnowledgeCard(): Boolean {
        return hasClick
    }

    override fun setHasClick(hasClick: Boolean) {
        this.hasClick = hasClick
    }
}
