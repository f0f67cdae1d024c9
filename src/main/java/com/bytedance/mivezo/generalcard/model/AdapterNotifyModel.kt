package com.bytedance.mivezo.generalcard.model

/**
 * var1 is the position or range start and var2 the range count; which ones are read depends on
 * notifyType, and a needed null skips the notification.
 */
data class AdapterNotifyModel<T>(val notifyType: Int, val dataList: MutableList<T>, val var1: Int? = null, val var2: Int? = null) {
    companion object {
        const val NODIFY_ALL: Int = 0  // notifyDataSetChanged()
        const val NOTIFY_ITEM_CHANGED: Int = 1  // notifyItemChanged var1
        const val NOTIFY_ITEM_INSERTED: Int = 2  // notifyItemInserted var1
        const val NOTIFY_ITEM_REMOVED: Int = 3  // notifyItemRemoved var1
        const val NOTIFY_ITEM_RANGE_CHANGED: Int = 4  // notifyItemRangeChanged var1, var2
        const val NOTIFY_ITEM_RANGE_INSERTED: Int = 5 // notifyItemRangeInserted var1, var2
        const val NOTIFY_ITEM_RANGE_REMOVED: Int = 6  // notifyItemRangeRemoved var1, var2
    }
}
