/*
 * Shows one subscribed-to user as a list row and keeps its subscribe button in step with that
 * user's subscribe status. bind stores the User, attaches a click-head tracking model to the row,
 * fills the avatar and nickname, and paints the button through updateSubscribeButton. Tapping the
 * row routes to the author profile page with that user. Tapping the button goes through
 * onSubscribeClicked to requestSubscribeToggle, whose success callback flips the status on the
 * same User object and repaints. bind must run before any tap because user is lateinit, and most
 * methods first call PatchProxy.proxy and return early, or return its result, when it reports
 * isSupported.
 */
package com.bytedance.mivezo.m_profile.subscribe.list

import android.graphics.Typeface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.router.SmartRouter
import com.bytedance.mivezo.basemodel.User
import com.bytedance.mivezo.i_profile.ProfileServiceProxy
import com.bytedance.mivezo.m_profile.R
import com.bytedance.ultraman.uikits.widgets.AvatarImageWithVerify
import com.bytedance.mivezo.utils.UserUtils
import com.bytedance.ultraman.utils.getColorById
import com.bytedance.mivezo.utils.track.TrackParams
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel
import com.bytedance.mivezo.utils.track.startViewTrackThread
import com.bytedance.mivezo.utils.track.withReferrerTrackNode
import java.io.Serializable

class SubscribeUserViewHolder(view : View) : RecyclerView.ViewHolder(view) {

    /**
     * Holds the exact User instance passed to bind, so the toggle in requestSubscribeToggle
     * changes the caller's object; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var user : User
    private var avatarView : AvatarImageWithVerify
    private var userNameTextView : DmtTextView
    private var subscribeView : DmtTextView


    companion object {

        /**
         * Passed to PatchProxy.proxy by the holder's methods and by its anonymous listeners and
         * callback; it stays null unless something assigns it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun getUser(holder: SubscribeUserViewHolder): User {
            val proxy = PatchProxy.proxy(arrayOf<Any>(holder),
                    null,
                    changeQuickRedirect, true,
                    7888)
            // When the proxy reports isSupported its result is cast to User, otherwise the bound
            // user is returned.
            return if (proxy.isSupported) proxy.result as User else holder.user
        }

        @JvmStatic
        fun onSubscribeClicked(holder: SubscribeUserViewHolder, view : View) {
            if (PatchProxy.proxy(arrayOf<Any>(holder, view), null, changeQuickRedirect, true, 7890).isSupported) {
                return
            }
            holder.requestSubscribeToggle(view)
        }

        @JvmStatic
        fun refreshSubscribeView(holder: SubscribeUserViewHolder) {
            if (PatchProxy.proxy(arrayOf<Any>(holder), null, changeQuickRedirect, true, 7891).isSupported) {
                return
            }
            holder.updateSubscribeButton()
        }
    }

    init {
        avatarView = view.findViewById(R.id.headView)
        userNameTextView = view.findViewById(R.id.userNameView)
        subscribeView = view.findViewById(R.id.subscribeView)
        view.startViewTrackThread()
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 7881).isSupported) {
                    return
                }
                // Opens the author profile route with both the user's secUid and the whole User as
                // a Serializable extra, tied to the tapped view as referrer track node.
                SmartRouter.buildRoute(itemView.context, "//teen/profile/author")
                        .withParam("sec_user_id", getUser(this@SubscribeUserViewHolder).secUid)
                        .withParam("user", getUser(this@SubscribeUserViewHolder) as Serializable)
                        .withReferrerTrackNode(view)
                        .a()

            }
        })
        subscribeView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 7882).isSupported) {
                    return
                }
                onSubscribeClicked(this@SubscribeUserViewHolder , view)
            }
        })
        // The button's track model does not depend on the user, so it is set once here, while the
        // row's model is replaced on every bind.
        subscribeView.setTrackModel(createTrackModel(FollowButtonTrack))
    }

    private fun updateSubscribeButton() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7889).isSupported) {
            return
        }
        // The subscribed branch shows the done text, background and color c_9, the other branch
        // shows the subscribe text, background and color c_7.
        if (UserUtils.isSubscribed(user)) {
            subscribeView?.let {
                it.setText(R.string.profile_has_subscribed)
                it.setBackgroundResource(R.drawable.profile_subscribed_has_done)
                it.setTextColor(R.color.mivezo_color_c_9.getColorById())
            }
        } else {
            subscribeView?.let {
                it.setText(R.string.profile_subscribe)
                it.setBackgroundResource(R.drawable.profile_subscrbe_not_done)
                it.setTextColor(R.color.mivezo_color_c_7.getColorById())
            }
        }
        // Bold is applied after either branch, so both states render in the same weight.
        subscribeView?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
    }

    fun bind(user: User) {
        if (PatchProxy.proxy(arrayOf<Any>(user), this, changeQuickRedirect, false, 7886).isSupported) {
            return
        }
        // Uses the argument rather than this.user, so the row's tracking points at the new user
        // even before the field is reassigned.
        attachTrackParams(user)
        this.user = user
        this.avatarView.setUserData(user)
        this.userNameTextView.text = user.nickname
        // Runs last because updateSubscribeButton reads this.user, which must already hold the new
        // user.
        this.updateSubscribeButton()
    }

    private fun attachTrackParams(user : User) {
        if (PatchProxy.proxy(arrayOf<Any>(user), this, changeQuickRedirect, false, 7892).isSupported) {
            return
        }
        // A fresh ClickHeadTrack captures the user, so a recycled row never reports the previously
        // bound user.
        itemView.setTrackModel(createTrackModel(ClickHeadTrack(user)))
    }

    private fun requestSubscribeToggle(view : View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 7887).isSupported) {
            return
        }
        // Only the success callback changes local state; without a success call the status and
        // button stay as they are.
        ProfileServiceProxy.doSubscribeClick(view, user , success = object : () -> Unit {
            override fun invoke() {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7884).isSupported) {
                    return
                }
                // abs(1 - status) flips the flag: 0 becomes 1 and 1 becomes 0, then the button is
                // repainted from the new value.
                getUser(this@SubscribeUserViewHolder).minorSubscribeStatus = kotlin.math.abs(1 - getUser(this@SubscribeUserViewHolder).minorSubscribeStatus)
                refreshSubscribeView(this@SubscribeUserViewHolder)
            }
        })
    }

    /**
     * Stateless singleton shared by every holder; it marks the button's track params with
     * enter_method follow_button.
     */
    object FollowButtonTrack : (TrackParams) -> Unit {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun invoke(p1: TrackParams) {
            fillFollowParams(p1)
        }

        private fun fillFollowParams(p1: TrackParams) {
            if (PatchProxy.proxy(arrayOf<Any>(p1), this, changeQuickRedirect, false, 7883).isSupported) {
                return
            }
            p1.putIfNull("enter_method", "follow_button")
        }

    }

    /**
     * Built per bind so its tracking fields come from the user bound at that moment.
     */
    class ClickHeadTrack(private val user: User) : (TrackParams) -> Unit {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun invoke(p1: TrackParams) {
            fillClickHeadParams(p1)
        }

        private fun fillClickHeadParams(p1: TrackParams) {
            if (PatchProxy.proxy(arrayOf<Any>(p1), this, changeQuickRedirect, false, 7885).isSupported) {
                return
            }
            // impr_id and request_id both take user.requestId, which
            // SubscribingListResponse.propagateImprId fills from the response's log_pb.
            p1.putIfNull("impr_id", user.requestId)
            p1.putIfNull("log_pb", user.logPb)
            p1.putIfNull("request_id", user.requestId)
            p1.putIfNull("author_id", user.uid)
            p1.putIfNull("enter_method", "click_head")
        }
    }
}
