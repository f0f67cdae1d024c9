/*
 * Pairs another bridge registry with a flag that picks which side wins on conflicts.
 */
package com.bytedance.ies.bullet.core.conflict

data class BridgeMergeOperation(
    val otherRegistry: BridgeRegistry,
    val useOthersOnConflict: Boolean
)
