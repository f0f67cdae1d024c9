/*
 * Bundles one side's score, user and answers for the controller's LiveData.
 */
package com.bytedance.mivezo.qa_pk_impl.judge

import com.bytedance.mivezo.qa_pk_api.model.PKUser

data class UserAnswerInfo(
    val score: Int,
    val user: PKUser?,
    val answerList: List<PKRoleAnswer>?
)
