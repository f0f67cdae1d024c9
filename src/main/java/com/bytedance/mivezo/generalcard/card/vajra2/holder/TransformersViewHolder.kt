/*
 * Base holder for transformer items: the constructor calls bindViews, and onShow reports exposure
 * only while the transformer context is enabled.
 */
package com.bytedance.mivezo.generalcard.card.vajra2.holder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mivezo.generalcard.card.vajra2.transformer.TransformerContext
import com.bytedance.mivezo.generalcard.holder.ExposureAware

abstract class TransformersViewHolder<T> (private val view: View, private val transformerContext: TransformerContext) : RecyclerView.ViewHolder(view), ExposureAware {
    abstract fun bind(context: Context, list: List<T>, data: T, position: Int)

    init {
        // Runs before subclass property initializers, so overrides must not depend on subclass
        // fields that are set there.
        bindViews()
    }

    abstract fun reportExposure()

    abstract fun bindViews()

    fun getItemView() = view

    override fun onShow() {
        if (transformerContext.isEnabled()) {
            reportExposure()
        }
    }

    fun refreshExposure() {
        // Reports without the enabled check.
        reportExposure()
    }

    override fun onHide() {
    }
}
