/*
 * Stores opaque conflict-strategy strings for pairs of priority levels, keyed by the level of the
 * item already showing and the level of the one about to show. putStrategy and getStrategy both go
 * through buildKey, so an Int pair and a ShowPriority pair with the same getPriority values reach
 * the same entry. Pairs that were never registered yield "10". The Defaults functions add
 * symmetric entries for the dialog, top-notice and bottom-popup peer pairs.
 */
package com.bytedance.mivezo.utils.priority

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class PriorityStrategyMap {

    companion object Defaults {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        fun setDefaultDialogMap(map: PriorityStrategyMap) {
            if (PatchProxy.proxy(arrayOf(map), this, changeQuickRedirect, false, 13428).isSupported) {
                return
            }
            // Both directions are registered: with dialogLevel 4 and dialogPeerLevel 5 this writes
            // the keys "5_4" and "4_5".
            map.putStrategy(PriorityLevels.dialogPeerLevel, PriorityLevels.dialogLevel, "12")
            map.putStrategy(PriorityLevels.dialogLevel, PriorityLevels.dialogPeerLevel, "12")
        }

        fun setDefaultTopNoticeWindowMap(map: PriorityStrategyMap) {
            if (PatchProxy.proxy(arrayOf(map), this, changeQuickRedirect, false, 13426).isSupported) {
                return
            }
            map.putStrategy(PriorityLevels.topNoticeLevel, PriorityLevels.topNoticePeerLevel, "01")
            map.putStrategy(PriorityLevels.topNoticePeerLevel, PriorityLevels.topNoticeLevel, "01")
        }

        fun setDefaultBottomPopUpWindow(map: PriorityStrategyMap) {
            if (PatchProxy.proxy(arrayOf(map), this, changeQuickRedirect, false, 13427).isSupported) {
                return
            }
            map.putStrategy(PriorityLevels.bottomPopupLevel, PriorityLevels.bottomPopupPeerLevel, "01")
            map.putStrategy(PriorityLevels.bottomPopupPeerLevel, PriorityLevels.bottomPopupLevel, "01")
        }
    }

    /**
     * A later putStrategy for the same pair overwrites the earlier string, and entries are never
     * removed.
     */
    private val strategies = mutableMapOf<String, String>()

    private fun buildKey(showingKey: Int, showKey: Int): String {
        val result = PatchProxy.proxy(arrayOf(showingKey, showKey), this, changeQuickRedirect, false, 13432)
        if (result.isSupported) {
            return result.result as String
        }
        // The underscore keeps pairs distinct: (1, 10) gives "1_10" while (11, 0) gives "11_0".
        return "${showingKey}_$showKey"
    }

    private fun keyFor(showingPriority: ShowPriority, showPriority: ShowPriority): String {
        val result = PatchProxy.proxy(arrayOf(showingPriority, showPriority), this, changeQuickRedirect, false, 13431)
        if (result.isSupported) {
            return result.result as String
        }
        return buildKey(showingPriority.getPriority(), showPriority.getPriority())
    }

    fun getStrategy(showingPriority: ShowPriority, showPriority: ShowPriority): String {
        val result = PatchProxy.proxy(arrayOf(showingPriority, showPriority), this, changeQuickRedirect, false, 13430)
        if (result.isSupported) {
            return result.result as String
        }
        val key = keyFor(showingPriority, showPriority)
        // Order matters: getStrategy(a, b) and getStrategy(b, a) read different keys.
        return strategies[key] ?: "10"
    }

    fun putStrategy(showingPriority: Int, showPriority: Int, showPriorityConflictStrategy: String) {
        if (PatchProxy.proxy(
                arrayOf(
                    showingPriority,
                    showPriority,
                    showPriorityConflictStrategy
                ),
                this,
                changeQuickRedirect,
                false,
                13429
            ).isSupported
        ) {
            return
        }
        val key = buildKey(showingPriority, showPriority)
        strategies[key] = showPriorityConflictStrategy
    }

}
