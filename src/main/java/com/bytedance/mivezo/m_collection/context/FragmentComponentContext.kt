package com.bytedance.mivezo.m_collection.context

import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.m_collection.model.StudyingKnowledge

/**
 * List getters default to empty, so a holder's contains() check is false unless overridden.
 * isPageLoading is true while a page request is in flight.
 */
interface FragmentComponentContext {
    fun isPageLoading(): Boolean
    fun getAwemes(): List<Aweme> = emptyList()
    fun getStudyingKnowledgeList(): List<StudyingKnowledge> = emptyList()
    fun isEditable(): Boolean = false
    fun isChallengeEnabled(): Boolean = false
    fun isVisibleToUser(): Boolean
    fun isPaused(): Boolean = false
}
