/*
 * Lists three judging outcomes: success, error, or no response returned.
 */
package com.bytedance.mivezo.qa_pk_impl.judge

enum class JudgeResult {
    /**
     * 判定成功
     */
    SUCCESS,

    /**
     * 判定异常
     */
    ERROR,

    /**
     * 没有返回
     */
    NONE
}
