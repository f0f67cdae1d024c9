/*
 * Supplies the rows of a followed-user list: each basic item inflates the same layout into a
 * SubscribeUserViewHolder and binds the User at its index. Follow or block events from the feed
 * update a held User in place through updateUserStatus, which redraws that row.
 */
package com.bytedance.ultraman.m_profile.subscribe.list
import com.bytedance.mivezo.m_profile.subscribe.list.SubscribeUserViewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mivezo.basemodel.User
import com.bytedance.mivezo.i_feed.events.FeedSubscribeEvent
import com.bytedance.ultraman.m_profile.R
import com.bytedance.ultraman.uikits.adapter.KyBaseAdapter
import com.bytedance.mivezo.utils.UserUtils
import com.bytedance.ultraman.utils.boolToInt

/**
 * 关注人的Adapter
 */
class SubscribeUserAdapter : KyBaseAdapter<User>() {

    override fun onCreateBasicViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SubscribeUserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_teen_profile_subscribe_user, parent, false))
    }

    override fun onBindBasicViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
        (vh as? SubscribeUserViewHolder)?.bind(data[position])
    }

    override fun getBasicItemViewType(position: Int) = 1

    // Applies a follow-state change to the last user in the list with the event's uid
    fun updateUserStatus(event: FeedSubscribeEvent) {
        // indexOfLast and findLast pick the same element, so index matches the user changed below;
        // with no match the apply block is skipped.
        val index = data.indexOfLast { it.uid == event.uid }
        data.findLast { it.uid == event.uid }?.apply {
            if (UserUtils.isBlocked(this) != event.block) {
                // A null event.block keeps the current status; a block change alone triggers no
                // redraw here.
                this.minorBlockStatus = event.block?.boolToInt() ?: minorBlockStatus
            }
            if (UserUtils.isSubscribed(this) != event.subscribe) {
                // A null event.subscribe keeps the current status, and only this branch calls
                // notifyItemChanged.
                this.minorSubscribeStatus = event.subscribe?.boolToInt() ?: minorSubscribeStatus
                notifyItemChanged(index)
            }
        }
    }
}
