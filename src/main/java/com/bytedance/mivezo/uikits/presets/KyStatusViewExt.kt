package com.bytedance.mivezo.uikits.presets

import android.content.Context
import android.view.View
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.ultraman.uikits.presets.KyStatusModel
import com.bytedance.ultraman.uikits.presets.KyStatusViewFactory

// The status view factory in extension form.

/** Builds the model's status view; the block adjusts the model first. */
fun KyStatusModel.createView(context: Context, block: (KyStatusModel.() -> Unit)? = null): View =
    KyStatusViewFactory.createView(this, context, block)

fun KyStatusModel.buildView(context: Context, block: (KyStatusModel.() -> Unit)? = null): View =
    KyStatusViewFactory.createView(this, context, block)

fun createBuilder(context: Context): DmtStatusView.Builder = KyStatusViewFactory.createBuilder(context)

fun bindBuilder(builder: DmtStatusView.Builder?, statusView: DmtStatusView?): DmtStatusView.Builder? =
    KyStatusViewFactory.bindBuilder(builder, statusView)
