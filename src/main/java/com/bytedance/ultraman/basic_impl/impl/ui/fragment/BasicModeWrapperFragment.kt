/*
 * Shows the basic-mode screen: a title bar placed below the status bar, privacy, settings and
 * protocol controls, and the feed as a child fragment. Once the view exists, views are bound and
 * click handlers set, then the feed fragment is put into its container.
 */
package com.bytedance.ultraman.basic_impl.impl.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.router.h
import com.bytedance.ultraman.basic_impl.R
import com.bytedance.ultraman.basic_impl.feed.ui.fragment.BasicModeFeedFragment
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.privacy.PrivacyDialogManager
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.isDebounced
import com.ss.android.ugc.aweme.utils.StatusBarUtils

class BasicModeWrapperFragment : KyBaseFragment() {
    private var protocolText: DmtTextView? = null

    private var topContainer: ConstraintLayout? = null

    private var privacyButton: FrameLayout? = null

    private var settingsButton: ImageView? = null

    /**
     * 添加feed的fragment
     */
    private fun addFeedFragment() {
        // Looks up by tag so that a feed fragment restored after recreation is reused instead of
        // duplicated.
        val oldFragment =
            childFragmentManager.findFragmentByTag("tag_basic_mode_feed_fragment")
        val fragment = oldFragment ?: BasicModeFeedFragment()
        childFragmentManager
            .beginTransaction()
            .replace(R.id.fl_container, fragment, "tag_basic_mode_feed_fragment")
            .commitAllowingStateLoss()
    }

    private fun bindViews(view: View) {
        protocolText = view.findViewById(R.id.protocol_text)
        topContainer = view.findViewById(R.id.rl_title)
        settingsButton = view.findViewById(R.id.iv_setting)
        privacyButton = view.findViewById(R.id.fl_switch_to_privacy)
        (topContainer?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // Pushes the title bar below the status bar plus 10 dp; this is skipped if the params
            // carry no margins.
            it.topMargin = StatusBarUtils.getStatusBarHeight() + DensityUtils.dpToPx(10)
        }

        privacyButton?.setOnClickListener {
            // Handlers run only when isDebounced returns non-null.
            it.isDebounced()?.let {
                PrivacyDialogManager.showPrivacyDialog(
                    activity ?: return@setOnClickListener,
                    agreedListener = DisableBasicModeAction
                )
            }
        }
        settingsButton?.setOnClickListener {
            it.isDebounced()?.let {
                h.a(activity, "//basic/settings/protocol").a()
            }
        }
        // The protocol text only gets a debounce check, with no further action.
        protocolText?.setOnClickListener(ThrottledClickListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        addFeedFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_basic_mode_wrapper, container, false)
    }

    companion object
}
