/*
 * Groups the integer flag values 1 and 0 that say whether a node element holds a real jump node.
 */
package com.bytedance.mivezo.channel.model

import androidx.annotation.Keep

@Keep
annotation class HasRealNextNodeType {
    companion object {
        const val HAS_REAL_NEXT_NODE_TYPE_TRUE = 1         // 节点元素中存在实际跳转节点
        const val HAS_REAL_NEXT_NODE_TYPE_FALSE = 0        // 节点元素中不包含跳转节点
    }
}
