/*
 * Defines the integer status codes for a node; runtime retention keeps the annotation visible to
 * reflection, and @Keep stops shrinking from removing it.
 */
package com.bytedance.ultraman.channel.model

import androidx.annotation.Keep

@Keep
@Retention(AnnotationRetention.RUNTIME)
annotation class NodeStatus {
    companion object {
        /**
         * 默认或错误节点样态
         */
        const val UNKNOWN = 0

        /**
         * 正常节点样态
         */
        const val NORMAL = 1

        /**
         * 已删除样态
         */
        const val DELETE = 2
    }
}
