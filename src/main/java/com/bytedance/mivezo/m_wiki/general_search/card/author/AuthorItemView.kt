/*
 * Shows one author row in search results. The view inflates its own layout, and bindUser fills in
 * the name, avatar and video count from a User, attaches tracking fields and sets a click handler
 * that reports the click and opens the profile. onShow sends the author-card show event. A null
 * user leaves the view untouched, so content from an earlier bind stays.
 */
package com.bytedance.mivezo.m_wiki.general_search.card.author

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.lighten.core.w
import com.bytedance.mivezo.basemodel.User
import com.bytedance.ultraman.generalcard.mob.MobShowDetectable
import com.bytedance.mivezo.i_profile.ProfileServiceProxy
import com.bytedance.mivezo.m_wiki.R
import com.bytedance.mivezo.m_wiki.util.SearchTrackReporter
import com.bytedance.mivezo.m_wiki.util.defaultAvatar
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.bytedance.mivezo.utils.UserUtils
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel
import com.ss.android.ugc.aweme.base.ui.SmartRoundImageView

class AuthorItemView(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(ctx, attrs, defStyleAttr), MobShowDetectable {

    init {
        // Passing this as root attaches the layout's children directly to this ConstraintLayout,
        // which the findViewById calls in bindUser depend on.
        inflate(ctx, R.layout.layout_wiki_search_author, this)
    }

    override fun onShow() {
        SearchTrackReporter.sendSearchAuthorCardShow(this)
    }

    fun bindUser(user: User?) {
        user?.run {
            setTrackModel(this@AuthorItemView, createTrackModel {
                // The rank is sent both as search_rank and as enter_position, with an empty string
                // when UserUtils returns null, and uid fills both author_id and search_result_id.
                putIfNull("search_rank", UserUtils.getRank(user) ?: "")
                putIfNull("search_attached_info", UserUtils.getAttachInfo(user))
                putIfNull("author_id", user.uid)
                putIfNull("search_result_id", user.uid)
                putIfNull("enter_position", UserUtils.getRank(user) ?: "")
            })

            // Opens the author's profile page
            setOnClickListener {
                // Reporting and navigation run in apply on the result of isDebounced(), after the
                // null check on the clicked view.
                it?.isDebounced()
                    ?.apply {
                        SearchTrackReporter.sendSearchAuthorCardClick(it)
                        ProfileServiceProxy.openAuthorPage(
                            it,
                            secUid,
                            user,
                            null
                        )
                    }
            }

            findViewById<DmtTextView>(R.id.author_name_tv).text = user.nickname
            ImageLoaderKit
                .loadImage(
                    findViewById<SmartRoundImageView>(R.id.iv_wiki_search_author_avatar),
                    user.defaultAvatar(),
                    "search_result_page_author_avatar"
                )
            {
                it.a(w.CENTER_CROP)
            }
            findViewById<DmtTextView>(R.id.video_num_tv).apply {
                // Zero or a negative count hides the label, e.g. 0 gives GONE and 4 gives VISIBLE.
                visibility = if (minorAwemeCount <= 0) View.GONE else View.VISIBLE
            }
            // The text is formatted even when hidden, so a count of 4 fills the m_wiki_n_series
            // string with 4.
            findViewById<DmtTextView>(R.id.video_num_tv).text =
                getStringById(R.string.m_wiki_n_series).format(minorAwemeCount)
        }
    }

    /**
     * This row names no child views for show detection; AuthorViewHolder lists the rows itself.
     */
    override fun getMobShowDetectViews(): List<View>?  = null
}
