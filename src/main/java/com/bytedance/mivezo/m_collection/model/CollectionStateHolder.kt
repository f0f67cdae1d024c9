/*
 * Process-wide singleton holding two studying-list flags behind plain getters and setters; both
 * start false and stay set until a caller resets them.
 */
package com.bytedance.mivezo.m_collection.model

object CollectionStateHolder {

    private var studyingTopChanged = false//学习中置顶变化

    private var studyingComponentRefreshStates = false//学习中视图状态变化

    fun isStudyingTopChanged(): Boolean {
        return studyingTopChanged
    }

    fun setStudyingTopChanged(studyingTopChanged: Boolean) {
        this.studyingTopChanged = studyingTopChanged
    }

    fun isStudyingComponentRefreshStates(): Boolean {
        return studyingComponentRefreshStates
    }

    fun setStudyingComponentRefreshStates(studyingComponentRefreshStates: Boolean) {
        this.studyingComponentRefreshStates = studyingComponentRefreshStates
    }
}
