/*
 * Turns KyStatusModel values into views for DmtStatusView: the model's styleType picks a wrapper,
 * the wrapper binds the model, and the wrapper's view is returned. createBuilder uses this path
 * for a builder's loading view. The other create methods are thin entry points into createView.
 */
package com.bytedance.ultraman.uikits.presets

import android.content.Context
import android.view.View
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.ultraman.uikits.loading.KyErrorStatusWrapper
import com.bytedance.ultraman.uikits.loading.KyLoadingStatusWrapper
import com.bytedance.ultraman.uikits.loading.KySimpleLoadingWrapper
import com.bytedance.ultraman.uikits.loading.KyStatusWrapper
import com.bytedance.mivezo.uikits.loading.LoadingStatusView
import com.bytedance.mivezo.uikits.presets.DialogPresets

object KyStatusViewFactory {

    @JvmStatic
    fun createBuilder(context: Context): DmtStatusView.Builder {
        // The loading view is built from the one-state preset (styleType 1, a simple loading view).
        return DmtStatusView.Builder(context)
                .setLoadingView(createView(DialogPresets.instance.oneStatePreset(), context))
    }

    @JvmStatic
    fun bindBuilder(builder: DmtStatusView.Builder?, statusView: DmtStatusView?): DmtStatusView.Builder? {
        // The builder is returned even when statusView is null, so callers can keep chaining.
        statusView?.setBuilder(builder)
        return builder
    }

    @JvmStatic
    fun applyBuilder(builder: DmtStatusView.Builder?, statusView: DmtStatusView?): DmtStatusView.Builder? {
        return bindBuilder(builder, statusView)
    }

    fun getKyStatusWrapper(model: KyStatusModel, context: Context): KyStatusWrapper {
        // A new wrapper is made on every call, and unknown styles such as 4 or -1 fall back to the
        // error wrapper.
        return when (model.styleType) {
            0 -> KyErrorStatusWrapper(context)
            1 -> KySimpleLoadingWrapper(context)
            2 -> LoadingStatusView(context)
            3 -> KyLoadingStatusWrapper(context)
            else -> KyErrorStatusWrapper(context)
        }
    }

    /** The block adjusts the model (button action, texts) before the view is built. */
    @JvmStatic
    @JvmOverloads
    fun createView(model: KyStatusModel, context: Context, log: (KyStatusModel.() -> Unit)? = null): View {
        // The block runs on the caller's own model before the wrapper is chosen, so it can change
        // styleType as well as texts, and those changes stay on that object.
        log?.invoke(model)
        return getKyStatusWrapper(model, context).bind(model).view
    }

    @JvmStatic
    @JvmOverloads
    fun createStatusView(model: KyStatusModel, context: Context, block: (KyStatusModel.() -> Unit)? = null): View {
        return createView(model, context, block)
    }

    @JvmStatic
    fun createSimpleView(model: KyStatusModel, context: Context): View {
        return createView(model, context)
    }

}
