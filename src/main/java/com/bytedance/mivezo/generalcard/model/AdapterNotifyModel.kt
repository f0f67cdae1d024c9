package com.bytedance.mivezo.generalcard.model

/**
 * position is the item position or range start and count the range count; which ones are read depends on
 * notifyType, and a needed null skips the notification.
 */
data class AdapterNotifyModel<T>(val notifyType: Int, val dataList: MutableList<T>, val position: Int? = null, val count: Int? = null) {
    companion object {
        const val NODIFY_ALL: Int = 0  // notifyDataSetChanged()
        const val NOTIFY_ITEM_CHANGED: Int = 1  // notifyItemChanged position
        const val NOTIFY_ITEM_INSERTED: Int = 2  // notifyItemInserted position
        const val NOTIFY_ITEM_REMOVED: Int = 3  // notifyItemRemoved position
        const val NOTIFY_ITEM_RANGE_CHANGED: Int = 4  // notifyItemRangeChanged position, count
        const val NOTIFY_ITEM_RANGE_INSERTED: Int = 5 // notifyItemRangeInserted position, count
        const val NOTIFY_ITEM_RANGE_REMOVED: Int = 6  // notifyItemRangeRemoved position, count
    }
}
