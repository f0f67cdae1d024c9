/*
 * Binds one category entry of the menu to an icon and a title, and tags the item view with
 * tracking fields for it. The base constructor calls initViews, which finds both views and
 * attaches the track model; bindData then stores the entry and its position, loads the icon and
 * sets the title. The context's isExposable flag picks the image-load source tag and decides
 * whether onShow reports a channel show itself.
 */
package com.bytedance.mivezo.generalcard.card.vajra.holder

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.bytedance.lighten.core.ImagePriority
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.mivezo.basemodel.general.card.VajraInfo
import com.bytedance.mivezo.generalcard.CardTracker
import com.bytedance.mivezo.generalcard.R
import com.bytedance.mivezo.generalcard.holder.Exposable
import com.bytedance.mivezo.generalcard.holder.ExposureAware
import com.bytedance.mivezo.i_album_feed.interfaces.AlbumKnowledgeServiceProxy
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.bytedance.mivezo.utils.track.buildTrackParams
import com.bytedance.mivezo.utils.track.setTrackModel
import com.ss.android.ugc.aweme.base.utils.ResourceUtils

class VajraItemViewHolder(itemView: View, private val viewHolderContext: Exposable) : VajraViewHolder(itemView),
    ExposureAware {
    /**
     * Both stay null until bindData runs; the track params read them, with rank being position
     * plus one, so position 0 is sent as rank 1.
     */
    private var vajraInfo:VajraInfo? = null
    private var position:Int? = null
    override fun trackItemView() {
        CardTracker.trackChannelShow(itemView)
    }

    override fun onShow() {
        super.onShow()
        if (!viewHolderContext.isExposable()) {
            trackItemView()
        }
    }

    override fun onHide() {
        super.onHide()
    }

    private lateinit var icon: SmartImageView
    private lateinit var title: TextView

    override fun initViews() {
        icon = itemView.findViewById(R.id.vajraItemIcon)
        title = itemView.findViewById(R.id.vajraItemTitle)
        itemView.setTrackModel(
            buildTrackParams {
                putIfNull(
                    "root_album_id",
                    vajraInfo?.scheme?.let { Uri.parse(it) }.getAlbumIdFrom()
                )
                putIfNull(
                    "root_channel_id",
                    vajraInfo?.categoryInfo?.categoryId
                )
                putIfNull(
                    "root_channel_title",
                    vajraInfo?.categoryInfo?.name
                )
                putIfNull(
                    "rank",
                    position?.plus(1)
                )
            }
        )
    }

    override fun bindData(
        context: Context,
        list: List<VajraInfo>,
        data: VajraInfo,
        position: Int
    ) {
        vajraInfo = data
        this.position = position
        // The same pixel size is used as both target dimensions and as the resize bound, so the
        // icon is requested square.
        val width: Int = ResourceUtils.getDimensionPixelSize(R.dimen.sd)
        // Tags the load as coming from the home page when the context is exposable, otherwise from
        // the all-sort page.
        val enterFrom =
            if (viewHolderContext.isExposable()) "home_page_sort" else "all_sort_page_sort"
        ImageLoaderKit.loadCommonStruct(
            icon,
            data.categoryInfo?.common_icon,
            width,
            width,
            enterFrom
        ) {
            resize(width, width)
            autoPlayAnimation(true)
            placeholder(R.drawable.card_bg_rectangle_with_color)
            errorPlaceholder(R.drawable.card_bg_rectangle_with_color)
            priority(ImagePriority.HIGH)
        }
        title.text = data.categoryInfo?.name
    }

    /**
     * Returns null when the scheme has no album_id; otherwise it prefers the album id the
     * knowledge service has on record for that id and falls back to the force_album_id parameter,
     * so album_id present with no record yields force_album_id or null.
     */
    private fun Uri?.getAlbumIdFrom(): String? {
        val albumId = this?.getQueryParameter("album_id") ?: return null
        val albumIdFromRecord = AlbumKnowledgeServiceProxy.fetchRecordAlbumId(albumId)
        return albumIdFromRecord ?: this?.getQueryParameter("force_album_id")
    }
    companion object

}
