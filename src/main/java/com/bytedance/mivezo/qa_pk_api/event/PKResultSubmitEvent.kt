/*
 * Immutable data class bundling album and section ids with the counts, scores, status codes and
 * trophy of one PK result; equality and copy cover all ten fields.
 */
package com.bytedance.mivezo.qa_pk_api.event

import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * PK结果提交。
 */
data class PKResultSubmitEvent(
        val albumId: String,
        val sectionId: String,
        val attendedCount: Int,
        val bestScore: Int,
        val curTotalScore: Int,
        val pkStatus: Int,
        val scoreStatus: Int,
        val bestNum: Int,
        val totalNum: Int,
        val trophy: Int
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
