/*
 * Holds one judged answer, whether it was right, and the points it earned.
 */
package com.bytedance.mivezo.qa_pk_impl.judge

import com.bytedance.mivezo.qa_pk_api.model.PKQuestionAnswer

data class PKRoleAnswer(
    val questionAnswer: PKQuestionAnswer,
    val isRight: Boolean,
    val score: Int
){}
