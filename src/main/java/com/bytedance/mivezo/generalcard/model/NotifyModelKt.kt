/*
 * Extension functions that link a LiveData holding an AdapterNotifyModel to a RecyclerView
 * adapter. The LiveData helpers change or replace the held list and then set a new model that
 * records what changed. notifyAdapter reads a model and makes the matching adapter notify call.
 * removeFirstIf and updateFirstIf work on the list already held, so the new model wraps that same
 * list object.
 */
package com.bytedance.mivezo.generalcard.model

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ultraman.utils.addAllByKey

/**
 * Sets a full-refresh model with no position or count.
 */
fun <T> MutableLiveData<AdapterNotifyModel<T>>.setValues(dataList: MutableList<T>) {
    value =  AdapterNotifyModel(AdapterNotifyModel.NODIFY_ALL, dataList)
}

/**
 * An unknown notifyType matches no branch and does nothing. Any Exception from the adapter calls
 * is printed, not thrown.
 */
fun <VH : RecyclerView.ViewHolder, T> RecyclerView.Adapter<VH>.notifyAdapter(notifyModel: AdapterNotifyModel<T>) {
    try {
        when (notifyModel.notifyType) {
            AdapterNotifyModel.NODIFY_ALL -> notifyDataSetChanged()
            AdapterNotifyModel.NOTIFY_ITEM_CHANGED -> notifyModel.position?.let { notifyItemChanged(it) }
            AdapterNotifyModel.NOTIFY_ITEM_INSERTED -> {
                notifyModel.position?.run {
                    notifyItemInserted(this)
                    // Marks every item from the inserted position to the end: 5 items after
                    // inserting at 2 gives position 2 with count 3.
                    notifyItemRangeChanged(this, notifyModel.dataList.size - this)
                }
            }
            AdapterNotifyModel.NOTIFY_ITEM_REMOVED -> {
                notifyModel.position?.run {
                    notifyItemRemoved(this)
                    // Count is size - index: 4 items left after removing index 1 gives
                    // position 1 with count 3.
                    notifyItemRangeChanged(this, notifyModel.dataList.size - this)
                }
            }
            AdapterNotifyModel.NOTIFY_ITEM_RANGE_CHANGED -> {
                notifyModel.position?.let { start ->
                    notifyModel.count?.let {
                        notifyItemRangeChanged(start, it)
                    }
                }
            }
            AdapterNotifyModel.NOTIFY_ITEM_RANGE_INSERTED -> {
                notifyModel.position?.let { start ->
                    notifyModel.count?.let {
                        notifyItemRangeInserted(start, it)
                    }
                }
            }
            AdapterNotifyModel.NOTIFY_ITEM_RANGE_REMOVED -> {
                notifyModel.position?.let { start ->
                    notifyModel.count?.let {
                        notifyItemRangeRemoved(start, it)
                    }
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun <T, K> MutableLiveData<AdapterNotifyModel<T>>.addAllByKey(dataList: List<T>, keyBlock: (T) -> K) {
    // With no current value, this starts from a new empty list.
    val oldList = this.value?.dataList ?: mutableListOf<T>()
    val oldSize = oldList.size
    val result = oldList.addAllByKey(dataList, keyBlock)
    // The inserted range starts at the old size and its count is the growth. For example, 3 old
    // items that become 5 give position 3 and count 2. If nothing was added, the count is 0.
    value = AdapterNotifyModel(AdapterNotifyModel.NOTIFY_ITEM_RANGE_INSERTED, result, oldSize, result.size - oldSize)
}

fun <T> MutableLiveData<AdapterNotifyModel<T>>.removeFirstIf(
    predicate: (T) -> Boolean,
    onRemoved: (() -> Unit)?
) {
    val dataList = (value?.dataList ?: mutableListOf())
    val index = dataList.indexOfFirst(predicate)
    // With no match, no value is set and onRemoved is not called.
    if (index >= 0) {
        dataList.removeAt(index)
        // onRemoved runs after the list has shrunk but before the new value is set.
        onRemoved?.invoke()
        value =
            AdapterNotifyModel(AdapterNotifyModel.NOTIFY_ITEM_REMOVED, dataList, index)
    }
}

fun <T> MutableLiveData<AdapterNotifyModel<T>>.updateFirstIf(
    predicate: (T) -> Boolean,
    update: T.() -> Boolean
) {
    // update runs with the first matching element as its receiver.
    val dataList = value?.dataList ?: mutableListOf()
    val index = dataList.indexOfFirst(predicate)
    // Only a true result from update posts a change; position carries the index, but NODIFY_ALL
    // redraws everything and never reads it.
    if (index >= 0 && dataList.getOrNull(index)?.run(update) == true) {
        value =
            AdapterNotifyModel(AdapterNotifyModel.NODIFY_ALL, dataList, index)
    }
}
