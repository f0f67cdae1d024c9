/*
 * Binds one VajraInfo entry to a list cell with an icon and a title, and attaches tracking
 * parameters to the item view. bind stores the entry and its position, which reportExposure and
 * the tracking builder read. The album id for tracking comes from query parameters of the entry's
 * scheme URI.
 */
package com.bytedance.mivezo.generalcard.card.vajra2.holder

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.bytedance.lighten.core.q
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.mivezo.basemodel.general.card.VajraInfo
import com.bytedance.mivezo.generalcard.CardTracker
import com.bytedance.mivezo.generalcard.R
import com.bytedance.mivezo.generalcard.card.vajra2.transformer.TransformerContext
import com.bytedance.mivezo.i_album_feed.interfaces.AlbumKnowledgeServiceProxy
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.bytedance.mivezo.utils.track.buildTrackParams
import com.bytedance.mivezo.utils.track.setTrackModel
import com.ss.android.ugc.aweme.base.utils.DimenUtils

class TransformersItemViewHolder(itemView: View, transformerContext: TransformerContext): TransformersViewHolder<VajraInfo>(itemView, transformerContext) {
    private var vajraInfo: VajraInfo? = null
    private var position: Int? = null
    /**
     * Assigned by bindViews from the base constructor. Because it is lateinit without an
     * initializer, the value survives this class's own initialization, which runs afterwards.
     */
    private lateinit var icon: SmartImageView
    private lateinit var title: TextView

    override fun reportExposure() {
        // Nothing is tracked until bind has set an entry.
        vajraInfo?.run {
            CardTracker.trackChannelShow(itemView)
        }
    }

    override fun bindViews() {
        icon = itemView.findViewById(R.id.vajraItemIcon)
        title = itemView.findViewById(R.id.vajraItemTitle)
        itemView.setTrackModel(buildTrackParams {
            val scheme = vajraInfo?.scheme?.let { Uri.parse(it) }
            putIfNull("root_album_id", findAlbumId(scheme))
            putIfNull("root_channel_id", vajraInfo?.categoryInfo?.categoryId)
            putIfNull("root_channel_title", vajraInfo?.categoryInfo?.name)
            // Rank is one-based: position 0 gives rank 1.
            putIfNull("rank", position?.let { it + 1 })
        })
    }

    /**
     * Returns null when the URI or its album_id is missing. Otherwise it returns the recorded id
     * for that album_id, and if there is none, force_album_id. Example:
     * ?album_id=5&force_album_id=7 with no recorded id gives 7.
     */
    private fun findAlbumId(uri: Uri?): String? {
        var originalAlbumId: String? = null
        return uri?.getQueryParameter("album_id")?.let {
            originalAlbumId = AlbumKnowledgeServiceProxy.fetchRecordAlbumId(it)
            if (originalAlbumId != null) {
                // Leaves findAlbumId directly, because let is inline.
                return originalAlbumId
            }
            uri.getQueryParameter("force_album_id")
        }
    }

    override fun bind(context: Context, list: List<VajraInfo>, data: VajraInfo, position: Int) {
        vajraInfo = data
        this.position = position
        val iconSize = DimenUtils.getDimenPixelSize(R.dimen.bds_avatar_image_size)
        // Loads the icon as a square of iconSize pixels on each side.
        ImageLoaderKit.loadCommonStruct(icon, data.categoryInfo?.common_icon, iconSize, iconSize, EVENT_NAME) {
            a(iconSize, iconSize)
            d(true)
            b(2131231486)
            c(2131231486)
            a(q.HIGH)
        }
        title.text = data.categoryInfo?.name
    }

    companion object {

        private const val EVENT_NAME = "home_page_sort"
    }
}
