package com.bytedance.ultraman.generalcard.model

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mivezo.generalcard.model.AdapterNotifyModel
import com.bytedance.mivezo.generalcard.model.notifyAdapter as notifyByModel

/**
 * 按 [notifyModel] 的变化类型通知 adapter，见 com.bytedance.mivezo.generalcard.model.notifyAdapter
 */
fun <VH : RecyclerView.ViewHolder, T> RecyclerView.Adapter<VH>.notifyAdapter(notifyModel: AdapterNotifyModel<T>) =
    notifyByModel(notifyModel)

@JvmName("notifyAdapterOf")
fun <VH : RecyclerView.ViewHolder, T> notifyAdapter(adapter: RecyclerView.Adapter<VH>, notifyModel: AdapterNotifyModel<T>) =
    adapter.notifyByModel(notifyModel)
