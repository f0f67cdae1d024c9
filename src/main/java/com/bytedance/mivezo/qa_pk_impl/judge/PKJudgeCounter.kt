/*
 * Exposes only the question count, which the session and the controller share.
 */
package com.bytedance.mivezo.qa_pk_impl.judge

interface PKJudgeCounter {
    val questionCount: Int
}
