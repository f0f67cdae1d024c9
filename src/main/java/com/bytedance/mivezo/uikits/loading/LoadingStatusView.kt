/*
 * Supplies a LoadingView sized to fill its parent as this wrapper's status view. Binding a status
 * model resolves its optional title resource to a string and shows it as the loading text.
 */
package com.bytedance.mivezo.uikits.loading

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bytedance.ultraman.uikits.loading.KyStatusWrapper
import com.bytedance.ultraman.uikits.presets.KyStatusModel
import com.bytedance.mivezo.uikits.widgets.LoadingView
import com.bytedance.ultraman.utils.getAppContext
import com.bytedance.ultraman.utils.lazyValue

/**
 * Status wrapper that shows a full-size loading view.
 */
@Suppress("MemberVisibilityCanBePrivate")
class LoadingStatusView constructor(context: Context) : KyStatusWrapper(context, 0) {

    override val view: View
        get() = widget

    val widget by lazyValue<LoadingView> {
        LoadingView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * When titleRes is null, the current loading text stays unchanged. Returns this wrapper so
     * that calls can be chained.
     */
    override fun bind(statusModel: KyStatusModel): KyStatusWrapper {
        statusModel.titleRes?.let { res ->
            getAppContext().getString(res)?.let { widget.setLoadingText(it) }
        }
        return this
    }
}
