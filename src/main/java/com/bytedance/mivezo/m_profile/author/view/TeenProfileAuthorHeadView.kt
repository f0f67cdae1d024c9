/*
 * Renders the author header of a teen profile page: avatar, nickname, a formatted count and a
 * follow button whose look and click action depend on whether the user is subscribed. The layout
 * is inflated into the view itself at construction, the top space is resized for the status bar,
 * and the view stays invisible until bindUser runs. bindUser then fills every field from one User
 * and attaches a click handler that captures that User. The click handler reads the view model
 * stored by setViewModel, so that model must be set before a subscribed user's button is tapped,
 * or the click does nothing.
 */
package com.bytedance.mivezo.m_profile.author.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.ies.ugc.aha.util.screen.DimenHelper
import com.bytedance.mivezo.basemodel.User
import com.bytedance.mivezo.m_profile.R
import com.bytedance.mivezo.m_profile.profile.ProfileFollowHelper
import com.bytedance.mivezo.m_profile.author.TeenProfileAuthorViewModel
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.mivezo.utils.getAvatarModel
import com.bytedance.ultraman.utils.getColorById
import com.bytedance.ultraman.utils.getDrawableById
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.mivezo.utils.isSubscribed
import com.bytedance.ultraman.utils.modifyLayoutParams
import com.bytedance.ultraman.utils.setClickListener
import com.bytedance.ultraman.utils.setInvisible
import com.bytedance.ultraman.utils.setTextOrHide
import com.bytedance.ultraman.utils.setVisible
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.ss.android.ugc.aweme.base.ui.SmartAvatarImageView
import com.ss.android.ugc.aweme.format.CountFormatter

class TeenProfileAuthorHeadView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * Used only by the click handler; stays null until setViewModel receives a non-null model.
     */
    private var viewModel: TeenProfileAuthorViewModel? = null

    init {
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls in initView work straight after.
        LayoutInflater.from(context).inflate(R.layout.teen_protection_view_author_head, this)
        initView()
    }

    private fun initView() {
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.teen_Background))
        // The space becomes 52 dp plus the status bar height (see HeightAdjuster); if the layout
        // has no jumpSpace, nothing changes.
        findViewById<Space>(R.id.jumpSpace)?.modifyLayoutParams(HeightAdjuster)
        // Kept hidden until bindUser calls setVisible, so empty fields are not shown before a user
        // is bound.
        setInvisible()
    }

    private fun applyUnsubscribedStyle() {
        // set status text
        findViewById<DmtTextView>(R.id.authorSubscribeStatus)?.let {
            it.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            it.text = R.string.protection_follow.getStringById()
            it.setTextColor(R.color.teen_PureBlackText.getColorById())

            // The add icon set here is cleared by applySubscribedStyle; each style resets what the
            // other sets, because both write the same views and the state can switch either way.
            it.setCompoundDrawablesWithIntrinsicBounds(getDrawableById(R.drawable.teen_ic_mini_add), null, null, null)
        }

        // set background
        findViewById<FrameLayout>(R.id.authorSubscribeBg)?.apply {
            background = getDrawableById(R.drawable.selector_teen_bg_btn_with_border_primary)
        }
    }

    private fun applySubscribedStyle() {
        // set status text
        findViewById<DmtTextView>(R.id.authorSubscribeStatus)?.let {
            it.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            it.text = R.string.protection_has_followed.getStringById()
            it.setTextColor(R.color.teen_PureWhiteText.getColorById())
            it.setCompoundDrawables(null, null, null, null)
        }

        // set background
        findViewById<FrameLayout>(R.id.authorSubscribeBg)?.apply {
            background = getDrawableById(R.drawable.selector_teen_bg_btn_with_border_gray)
        }
    }

    /**
     * bind viewmodel to get view state
     */
    fun setViewModel(viewModel: TeenProfileAuthorViewModel?) {
        // A null argument is ignored, keeping any model set earlier.
        if (viewModel != null) {
            this.viewModel = viewModel
        }
    }

    /**
     * bind view scroll alpha effect
     */
    fun setScrollPercent(percent: Float) {
        // Fades out as percent grows: 0.25 gives alpha 0.75, and 1 makes the header fully
        // transparent.
        alpha = 1f - percent
    }

    /**
     * load user avatar
     */
    private fun setAvatar(user: User) {
        // When the user has no avatar model, nothing is loaded and any earlier image stays.
        user.getAvatarModel()?.let {
            ImageLoaderKit.loadImage(
                findViewById<SmartAvatarImageView>(R.id.authorAvatarImg),
                it, "author_page_avatar"
            )
        }
    }

    /**
     * set subscribe button color && text
     */
    private fun setSubscribeBtnStatus(isSubscribed: Boolean) {
        if (isSubscribed) applySubscribedStyle() else applyUnsubscribedStyle()
    }

    private fun setSubscribeClick(user: User) {
        findViewById<FrameLayout>(R.id.authorSubscribeBg)?.apply {
            // Each bindUser builds a new handler from its own user, so the click acts on the user
            // passed most recently.
            setClickListener(SubscribeClickHandler(user))
        }
    }

    /**
     * bind user to view
     */
    fun bindUser(user: User) {
        setVisible()
        setAvatar(user)
        findViewById<DmtTextView>(R.id.authorNickName)?.apply {
            setTextOrHide(user.nickname)
        }
        // Shows minorAwemeCount, formatted by CountFormatter, in the view with id authorFollowers.
        findViewById<TextView>(R.id.authorFollowers)?.setTextOrHide(
            CountFormatter.format(user.minorAwemeCount)
        )
        // The style reflects the subscription state at bind time and changes only when bindUser is
        // called again.
        setSubscribeBtnStatus(user.isSubscribed())
        setSubscribeClick(user)
    }

    private inner class SubscribeClickHandler(user: User) : (View) -> Unit {
        private val theUser: User = user
        /**
         * isSubscribed is read from the captured user when the click happens, not when the handler
         * was built.
         */
        override fun invoke(p1: View) {
            // For a subscribed user, a click sets the view model flag to false, which the fragment
            // turns into the unsubscribe confirmation. Otherwise the follow flow is handed to
            // ProfileFollowHelper.
            if (theUser.isSubscribed()) {
                viewModel?.flag?.value = false
            } else {
                ProfileFollowHelper.handleFollowClick(context, p1, theUser)
            }
        }
    }

    companion object
}

private object HeightAdjuster : (ViewGroup.LayoutParams) -> Unit {
    override fun invoke(p: ViewGroup.LayoutParams) {
        // Example: if dpToPx(52) returns 156 and the status bar is 72 px tall, the space becomes
        // 228 px.
        p.height = DensityUtils.dpToPx(52) + DimenHelper.getStatusBarHeight()
    }
}
