/*
 * Title bar for the teen author page, holding a back button, the author's nickname and a subscribe
 * button. The nickname starts fully transparent, and its alpha follows setScrollPercent directly.
 * Listeners are not attached at construction; bindListeners must be called for the back button to
 * work. bindViewModel stores the view model and the fragment together, while bindUser fills only
 * the nickname.
 */
package com.bytedance.mivezo.m_profile.author.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.mivezo.basemodel.User
import com.bytedance.mivezo.m_profile.R
import com.bytedance.mivezo.m_profile.author.TeenProfileAuthorFragment
import com.bytedance.mivezo.m_profile.author.TeenProfileAuthorViewModel
import com.bytedance.ultraman.utils.findFragmentActivity
import com.bytedance.ultraman.utils.getColorById
import com.bytedance.ultraman.utils.getDrawableById
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.setTextOrHide

class TeenProfileAuthorTitleBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    private var viewModel: TeenProfileAuthorViewModel? = null

    /**
     * Stored together with viewModel by bindViewModel; both stay null until a non-null model is
     * passed.
     */
    private var fragment: TeenProfileAuthorFragment? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.teen_profile_view_author_title_bar, this)
        // Starting at percent 0 keeps the name invisible until setScrollPercent is called with a
        // larger value.
        setScrollPercent(0f)
    }

    fun bindListeners() {
        findViewById<ImageView>(R.id.titleBarBackBtn)?.setOnClickListener {
            // Back is delegated to the activity found from this view's context; if none is found,
            // the tap does nothing.
            context?.run {
                findFragmentActivity()?.onBackPressed()
            }
        }
        // Giving the bar its own click listener makes it clickable, so taps on empty parts of the
        // bar are consumed here instead of reaching views beneath it.
        setOnClickListener(NoOpClickListener)
    }

    /**
     * bind view scroll alpha effect
     */
    fun setScrollPercent(percent: Float) {
        // Alpha equals percent, so 0.4 shows the name at 40% opacity and 1 shows it fully.
        findViewById<DmtTextView>(R.id.titleBarAuthorName)?.alpha = percent
    }

    /**
     * set subscribe button color && text
     */
    private fun setSubscribeBtnStatus(isSubscribed: Boolean) {
        val bg = if (isSubscribed) getDrawableById(R.drawable.selector_teen_bg_author_subscribed)
        else getDrawableById(R.drawable.selector_teen_bg_author_unsubscribed)
        val text = if (isSubscribed) R.string.protection_already_follow.getStringById()
        else R.string.protection_title_follow.getStringById()
        val color = if (isSubscribed) R.color.teen_PureWhiteText.getColorById()
        else R.color.teen_PureBlackText.getColorById()
        findViewById<DmtTextView>(R.id.titleBarSubscribeButton)?.apply {
            background = bg
            setText(text)
            setTextColor(color)
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }

    /**
     * bind user to view
     */
    fun bindUser(user: User) {
        findViewById<DmtTextView>(R.id.titleBarAuthorName)?.apply {
            // Only the nickname is bound here; the subscribe button is left as it is.
            setTextOrHide(user.nickname)
        }
    }

    /**
     * bind viewmodel to get view state
     */
    fun bindViewModel(viewModel: TeenProfileAuthorViewModel?, fragment: TeenProfileAuthorFragment) {
        // A null model leaves both fields unchanged, including the fragment.
        if (viewModel != null) {
            this.fragment = fragment
            this.viewModel = viewModel
        }
    }

    private object NoOpClickListener : View.OnClickListener{
        override fun onClick(view: View?) {
            // intentionally does nothing
        }
    }

}
