/*
 * Extensions that publish list changes on NotifyLiveData as adapter notification models, either a
 * full reset or an inserted range.
 */
package com.bytedance.mivezo.generalcard.model

import com.bytedance.ultraman.utils.addAllByKey

fun <T> NotifyLiveData<T>.setValues(dataList: MutableList<T>) {
    value = AdapterNotifyModel(AdapterNotifyModel.NODIFY_ALL, dataList)
}

fun <T, K> NotifyLiveData<T>.addAllByKey(dataList: List<T>, keyBlock: (T) -> K) {
    val oldList = this.value?.dataList ?: mutableListOf<T>()
    val oldSize = oldList.size
    // The range starts at the old size; e.g. 3 old items and a result of 5 give start 3, count 2.
    val result = oldList.addAllByKey(dataList, keyBlock)
    value = AdapterNotifyModel(
        AdapterNotifyModel.NOTIFY_ITEM_RANGE_INSERTED,
        result,
        oldSize,
        result.size - oldSize
    )
}
