/*
 * Holds a search card that stacks up to three author rows in its item view. bindData grows a pool
 * of AuthorItemView rows to the needed count and detaches every pooled row. It then binds and
 * re-adds the first rows in list order and records them as the views reported for show detection.
 * onCreate tags the item view with the search_author_bar tracking module.
 */
package com.bytedance.mivezo.m_wiki.general_search.card.author

import android.view.View
import android.widget.LinearLayout
import com.bytedance.mivezo.basemodel.general.card.UserCard
import com.bytedance.ultraman.generalcard.mob.MobShowDetectable
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.item.base.BaseItemViewHolder
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel

class AuthorViewHolder(itemView: View) : BaseItemViewHolder<UserCard>(itemView), MobShowDetectable
{
    private val authorViews: MutableList<AuthorItemView> = mutableListOf()
    override fun getMobShowDetectViews(): List<View>? = visibleAuthorViews

    // This list is rebuilt on each bindData, so show detection covers only the current rows and
    // not the whole pool.
    private val visibleAuthorViews = mutableListOf<AuthorItemView>()

    override fun onAttach() {
    }

    override fun onCreate() {
        setTrackModel(
            itemView,
            createTrackModel { putIfNull("event_module", "search_author_bar") }
        )
    }

    override fun onShow() {
    }

    override fun onDetach() {
    }

    override fun bindData(data: UserCard?, position: Int) {

        val userSize = data?.userList?.size ?: 0

        // At most three authors are shown; rows created earlier are reused
        val bindCount = Math.min(3, userSize)
        // When the pool is already big enough this is negative and the range is empty. For
        // example, 5 users on the first bind create 3 rows, and a later bind with 2 users creates
        // none and reuses the first 2.
        val count = bindCount - authorViews.size
        (0 until count).forEach { i ->
            authorViews += AuthorItemView(
                itemView.context
            ).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dpToPx(64)
                )
            }
        }
        // Rows from a previous bind with more users disappear because all of them are removed
        // before re-adding. This only happens when itemView is a LinearLayout.
        authorViews.forEachIndexed { index, authorItemView -> (itemView as? LinearLayout)?.removeView(authorItemView) }

        visibleAuthorViews.clear()
        // Null data gives bindCount 0, so the card ends up with no rows.
        data?.apply {
            (0 until bindCount).forEach { i ->
                val user = userList[i]
                val authorItemView = authorViews[i].apply {
                    bindUser(user)
                }
                visibleAuthorViews.add(authorItemView)
                (itemView as? LinearLayout)?.addView(authorItemView)
            }
        }
    }
}
