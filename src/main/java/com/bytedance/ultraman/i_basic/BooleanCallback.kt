package com.bytedance.ultraman.i_basic

/**
 * 异步给出一个是/否结果，null 表示没有结果
 */
interface BooleanCallback {
    fun onResult(result: Boolean?)
}
