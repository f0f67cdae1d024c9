package com.bytedance.ultraman.uikits.presets

import android.content.Context
import android.view.View
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.ultraman.uikits.loading.KyErrorStatusWrapper
import com.bytedance.ultraman.uikits.loading.KyLoadingStatusWrapper
import com.bytedance.ultraman.uikits.loading.KySimpleLoadingWrapper
import com.bytedance.ultraman.uikits.loading.KyStatusWrapper
import com.bytedance.mivezo.uikits.loading.LoadingStatusView

/**
 * Builds status views from a KyStatusModel and wires DmtStatusView builders.
 */
object KyStatusViewFactory {

    @JvmStatic
    fun createBuilder(context: Context): DmtStatusView.Builder {
        // The loading view comes from the one-state dialog preset, not from a KyStatusWrapper.
        return DmtStatusView.Builder(context)
                .setLoadingView(DialogPresets.instance.oneStatePreset().createView(context))
    }

    @JvmStatic
    fun bindBuilder(builder: DmtStatusView.Builder?, statusView: DmtStatusView?): DmtStatusView.Builder? {
        // The builder is returned even when statusView is null, so callers can keep chaining.
        statusView?.setBuilder(builder)
        return builder
    }

    fun KyStatusModel.getKyStatusWrapper(context: Context): KyStatusWrapper {
        // 0 and any unknown styleType fall back to the error wrapper.
        return when (styleType) {
            0 -> KyErrorStatusWrapper(context)
            1 -> KySimpleLoadingWrapper(context)
            2 -> LoadingStatusView(context)
            3 -> KyLoadingStatusWrapper(context)
            else -> KyErrorStatusWrapper(context)
        }
    }

    @JvmStatic
    fun KyStatusModel.createView(context: Context, log: (KyStatusModel.() -> Unit)? = null): View {
        log?.invoke(this)
        return getKyStatusWrapper(context).bind(this).view
    }

    @JvmStatic
    fun KyStatusModel.createSimpleView(context: Context): View {
        return createView(context)
    }

}
