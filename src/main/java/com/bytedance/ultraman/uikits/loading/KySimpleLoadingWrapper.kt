/*
 * Supplies a plain KyLoadingStatusView that fills its parent as the status view, with no layout
 * inflation and nothing taken from the model.
 */
package com.bytedance.ultraman.uikits.loading

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bytedance.ultraman.uikits.presets.KyStatusModel
import com.bytedance.mivezo.uikits.widgets.KyLoadingStatusView
import com.bytedance.ultraman.utils.lazyValue

// The view is built in code, so no layout resource is passed to the base class.
class KySimpleLoadingWrapper(context: Context) : KyStatusWrapper(context, 0) {

    private val lazyView = lazyValue {
        KyLoadingStatusView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * Gives typed access to the same instance that view returns, for callers that need
     * KyLoadingStatusView methods.
     */
    fun getLoadingView(): KyLoadingStatusView = lazyView.value

    override val view: View
        get() = getLoadingView()

    override fun bind(statusModel: KyStatusModel): KyStatusWrapper {
        return applyModel(statusModel)
    }

    /**
     * The model is ignored, so binding never changes the loading view.
     */
    fun applyModel(statusModel: KyStatusModel): KySimpleLoadingWrapper {
        return this
    }


}
