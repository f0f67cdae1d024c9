/*
 * Base for the menu's view holders: subclasses find their views in initViews and fill them in
 * bindData, and report shows through trackItemView.
 */
package com.bytedance.mivezo.generalcard.card.vajra.holder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mivezo.basemodel.general.card.VajraInfo
import com.bytedance.mivezo.generalcard.holder.ExposureAware

abstract class VajraViewHolder(view: View) : RecyclerView.ViewHolder(view),
    ExposureAware {
    val rootView:View = view
    /**
     * Runs inside the base constructor, before any subclass property initializers.
     */
    init {
        initViews()
    }
    protected abstract fun initViews()
    abstract fun bindData(context: Context, list: List<VajraInfo>, data: VajraInfo, position: Int)
    abstract fun trackItemView()

    override fun onShow() {}
    override fun onHide() {}
}
