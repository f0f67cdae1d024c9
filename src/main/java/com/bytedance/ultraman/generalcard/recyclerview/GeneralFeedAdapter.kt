/*
 * Adapts a list of CardItem to a load-more RecyclerView. The item count and view types come from
 * the items list, holders are built by the injected ViewHolderFactory, and
 * AbsFeedViewHolder.bindData fills them. Every method first calls PatchProxy.proxy with the shared
 * quickRedirect; when the returned result is supported, that result is used and the method's own
 * body is skipped. Data enters through setData, which replaces items and hands the model to
 * notifyAdapter, or through updateData, which dispatches a DiffUtil diff before replacing items.
 * The footer holder gets the configured margins and a loading view built from layoutId and a
 * settings string.
 */
package com.bytedance.ultraman.generalcard.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.mivezo.config.HomepageContentSettings
import com.bytedance.ultraman.generalcard.R
import com.bytedance.mivezo.generalcard.callback.FeedCardDiffCallback
import com.bytedance.mivezo.generalcard.convert.CardItem
import com.bytedance.mivezo.generalcard.model.AdapterNotifyModel
import com.bytedance.ultraman.generalcard.model.notifyAdapter
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.AbsFeedViewHolder
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.ViewHolderContext
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.ViewHolderFactory
import com.bytedance.ultraman.uikits.adapter.KyLoadMoreRecyclerViewAdapter
import com.bytedance.ultraman.uikits.presets.KyStatusViewFactory
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.modifyMarginParams

class GeneralFeedAdapter(
  private val viewHolderFactory: ViewHolderFactory,
  private val holderConfig: ViewHolderContext?
) : KyLoadMoreRecyclerViewAdapter() {

  companion object {
    @JvmField
    var quickRedirect: ChangeQuickRedirect? = null
  }

  /**
   * Inflated as the footer's loading view each time a footer holder is created, so a change
   * reaches only footers created afterwards.
   */
  var layoutId = R.layout.vg_loading


  /**
   * Both this and bottomMargin are copied into the footer status view's margin params at footer
   * creation, not applied to existing footers.
   */
  var topMargin = 0

  var bottomMargin = 0

  /**
   * RecyclerView positions index straight into this list, so editing it outside setData or
   * updateData skips the notifications those methods send.
   */
  val items = mutableListOf<CardItem>()
  private var settings: HomepageContentSettings = SettingsManager.obtain(HomepageContentSettings::class.java)

  override fun getBasicItemViewType(position: Int): Int {
    val result =
      PatchProxy.proxy(arrayOf(position), this, quickRedirect, false, 4613)
    if (result.isSupported) return result.result as Int
    // An out-of-range position yields view type 0 instead of throwing.
    return items.getOrNull(position)?.viewType ?: 0
  }

  override fun getBasicItemCount(): Int {
    val result =
      PatchProxy.proxy(emptyArray(), this, quickRedirect, false, 4608)
    if (result.isSupported) return result.result as Int
    return items.size
  }

  override fun onCreateFooterViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
    val result =
      PatchProxy.proxy(arrayOf(viewGroup), this, quickRedirect, false, 4609)
    if (result.isSupported) return result.result as RecyclerView.ViewHolder
    val viewHolder = super.onCreateFooterViewHolder(viewGroup)
    val statusView =
      viewHolder.itemView as? DmtStatusView
    // The margins are applied before the loading view is attached.
    statusView.modifyMarginParams {
      topMargin = this@GeneralFeedAdapter.topMargin
      bottomMargin = this@GeneralFeedAdapter.bottomMargin
    }
    val loadingView = LayoutInflater.from(viewGroup.context).inflate(layoutId, null)
    val statusTextView = loadingView.findViewById<DmtTextView>(R.id.status_view_description)
    // The settings string wins, and the resource label is used only when it is null.
    statusTextView?.text = settings.getString() ?: getStringById(R.string.homepage_load_more_label)
    statusView?.let { status ->
      status.a()?.b(loadingView)?.let { KyStatusViewFactory.bindBuilder(it, status) }
    }
    return viewHolder
  }

  fun updateData(data: AdapterNotifyModel<CardItem>) {
    val result = PatchProxy.proxy(arrayOf(data), this, quickRedirect, false, 4607)
    if (result.isSupported) return
    // The diff is taken while items still holds the old list and is dispatched before the list is
    // swapped. Clearing first would leave nothing to compare against.
    val diffResult = DiffUtil.calculateDiff(FeedCardDiffCallback(items, data.dataList))
    diffResult.dispatchUpdatesTo(this)
    items.clear()
    items.addAll(data.dataList)
  }

  fun setData(data: AdapterNotifyModel<CardItem>) {
    val result = PatchProxy.proxy(arrayOf(data), this, quickRedirect, false, 4610)
    if (result.isSupported) return
    items.clear()
    items.addAll(data.dataList)
    // No diff is computed here, and notifyAdapter receives the whole model to notify the adapter.
    notifyAdapter(data)
  }

  override fun onCreateBasicViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val result = PatchProxy.proxy(
      arrayOf(parent, viewType), this,
      quickRedirect, false, 4612
    )
    if (result.isSupported) return result.result as RecyclerView.ViewHolder
    return viewHolderFactory.createViewHolder(viewType, parent, holderConfig)
  }

  override fun onBindBasicViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
    val result =
      PatchProxy.proxy(arrayOf(holder, position), this, quickRedirect, false, 4606)
    if (result.isSupported) return
    (holder as? AbsFeedViewHolder)?.bindData(items[position], position)
  }
}
