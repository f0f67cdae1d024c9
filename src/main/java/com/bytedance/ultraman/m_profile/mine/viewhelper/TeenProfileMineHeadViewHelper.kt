/*
 * Builds and wires the header of the user's own profile page. On view init it sizes the name text
 * and the header block from screen and margin values, and links the tab strip to the pager. It
 * also adds click handlers that open either the profile editor or the follow list route. On view
 * model init it observes the scroll progress and fades four header views as the page scrolls.
 * Every lookup goes through the inherited fragment's requireView(), so these steps need the
 * fragment's view to exist, and each step does nothing while the fragment is null.
 */
package com.bytedance.ultraman.m_profile.mine.viewhelper

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.ultraman.uikits.widgets.tablayout.DmtTabLayout
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.mivezo.basemodel.UserInfo
import com.bytedance.ultraman.m_profile.R
import com.bytedance.ultraman.m_profile.editprofile.ProfileEditFragment
import com.bytedance.ultraman.m_profile.mine.TeenProfileMineViewModel
import com.bytedance.ultraman.m_profile.profile.ProfileValidator
import com.bytedance.ultraman.uikits.base.KyCommonActivity
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.ultraman.uikits.shape.ShapeButton
import com.bytedance.mivezo.uikits.utils.NetworkToastChecker
import com.bytedance.ultraman.utils.dpToPx
import com.bytedance.ultraman.utils.getMarginLayoutParams
import com.bytedance.ultraman.utils.getScreenWidth
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.ultraman.utils.modifyLayoutParams
import com.bytedance.ultraman.utils.setClickListener
import com.bytedance.mivezo.utils.track.buildTrackRoute
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel
import com.ss.android.ugc.aweme.utils.EventParamsBuilder
import com.ss.android.ugc.aweme.views.RtlViewPager

/**
 * 个人主页页头逻辑处理类
 */
class TeenProfileMineHeadViewHelper : TeenProfileMineViewBaseHelper() {

    /**
     * Top margin of the head button, read in adjustLayoutHeight; it falls back to 0 when the
     * button or its margin params are missing.
     */
    private var headMarginTop = 0
    private val headViewsLazy = lazyValue { createHeadViews() }
    /**
     * Delegates to headViewsLazy, so createHeadViews runs only on first read, which happens from a
     * scroll update after the view is created.
     */
    private val headViews: List<View>? by headViewsLazy

    /**
     * Returns null when there is no fragment. The list holds the avatar, name, age/gender button
     * and follow count, which are the views that updateScrollPercent fades.
     */
    private fun createHeadViews(): List<View>? {
        return fragment?.run {
            listOf(
                requireView().findViewById<SmartImageView>(R.id.iv_user_info_avatar),
                requireView().findViewById<DmtTextView>(R.id.teenMineHeadNameTv),
                requireView().findViewById<ShapeButton>(R.id.btn_user_info_age_gender),
                requireView().findViewById<LinearLayout>(R.id.id_user_info_follow_count)
            )
        }
    }

    /**
     * Each step calls requireView(), so this must run after the fragment's view has been created.
     */
    override fun KyBaseFragment.initView() {
        Log.d("TeenProfileMineFragment", "TeenProfileMineHeadViewHelper, Fragment.init")
        bindPortraitClick()
        adjustNameMaxWidth()
        adjustLayoutHeight()
        setupTabLayout()
        bindClickListeners()
        bindFollowCountClick()
    }

    private fun bindFollowCountClick() {
        fragment?.run {
            requireView()
                .findViewById<LinearLayout>(R.id.id_user_info_follow_count)
                ?.setClickListener {
                    // The track model is attached to the clicked view before the route is built
                    // from that same view and opened.
                    it.setTrackModel(createTrackModel {
                        put("enter_method", "click_follow_count")
                    })
                    it.buildTrackRoute("//teen/profile/subscribe_list").open()
                }
        }
    }

    private fun bindPortraitClick() {
        fragment?.run {
            requireView().findViewById<SmartImageView>(R.id.iv_user_info_avatar)?.apply {
                fragment?.activity?.let { activity ->
                    setClickListener {
                        // Only checks the state; no further action follows
                        val token = NetworkToastChecker.checkNetworkAvailable() ?: return@setClickListener
                        val userInfo = viewModel?.userInfo ?: return@setClickListener
                    }
                }
            }
        }
    }

    private fun adjustLayoutHeight() {
        // Reading the margin first lets the header height subtract it below.
        headMarginTop = fragment?.requireView()?.findViewById<ShapeButton>(R.id.btn_user_info_head)?.getMarginLayoutParams()?.topMargin ?: 0
        fragment?.run {
            requireView().findViewById<View>(R.id.user_info_head)?.modifyLayoutParams {
                // Example: if getScreenThirdWidth() returns 360 and the top margin is 24, the
                // header height becomes 336.
                height = ProfileValidator.getScreenThirdWidth() - headMarginTop
            }
        }
    }

    private fun setupTabLayout() {
        fragment?.run {
            requireView().findViewById<DmtTabLayout>(R.id.tab_layout)?.apply {
                setCustomTabViewResId(R.layout.m_profile_layout_teen_profile_mine_tab_indicator)
                setTabPaddingStart(dpToPx(20.0))
                setTabPaddingEnd(dpToPx(20.0))
                setTabMode(0)
                setAutoFillWhenScrollable(true)
                updateTabViews()
                // The pager is looked up from the same root view and linked after the tab views
                // are configured.
                setupWithViewPager(fragment?.requireView()?.findViewById<RtlViewPager>(R.id.view_pager))
            }
        }
    }

    /**
     * Caps the name width so the name and the edit icon fit on one screen row. Example: screen
     * width 1080, name start margin 48, icon end margin 48, icon width 60 and icon start margin 12
     * give a max width of 912.
     */
    private fun adjustNameMaxWidth() {
        fragment?.run {
            val nameMarginStart = requireView().findViewById<DmtTextView>(R.id.teenMineHeadNameTv).getMarginLayoutParams()?.marginStart ?: 0
            val nameIconMarginEnd = requireView().findViewById<ImageView>(R.id.kyProfileMineEditIc).getMarginLayoutParams()?.marginEnd ?: 0
            val nameIconMarginStart = requireView().findViewById<ImageView>(R.id.kyProfileMineEditIc).getMarginLayoutParams()?.marginStart ?: 0
            val nameIconWidth = requireView().findViewById<ImageView>(R.id.kyProfileMineEditIc).layoutParams.width
            requireView().findViewById<DmtTextView>(R.id.teenMineHeadNameTv).maxWidth =
                getScreenWidth() - nameMarginStart - nameIconMarginEnd - nameIconWidth - nameIconMarginStart
        }
    }

    /**
     * Both observers use observeNonNull, so null emissions never reach updateScrollPercent or
     * updateUser.
     */
    override fun TeenProfileMineViewModel.initViewModel() {
        Log.d("TeenProfileMineFragment", "TeenProfileMineHeadViewHelper, Fragment.initViewModel")
        observeNonNull(scrollProgress) {
            updateScrollPercent(it)
        }
        observeNonNull(userInfoLiveData) {
            updateUser(it)
        }
    }

    /**
     * Each header element opens the editor with its own enter_method value, so the editor can tell
     * which element was tapped.
     */
    private fun bindClickListeners() {
        // 昵称
        fragment?.requireView()?.findViewById<DmtTextView>(R.id.teenMineHeadNameTv)?.setClickListener {
            openProfileEdit("name")
        }
        // 头像
        fragment?.requireView()?.findViewById<SmartImageView>(R.id.iv_user_info_avatar)?.setClickListener {
            openProfileEdit("head_portrait")
        }
        // 性别年龄
        fragment?.requireView()?.findViewById<ShapeButton>(R.id.btn_user_info_age_gender)?.setClickListener {
            openProfileEdit("age_gender")
        }
        // 编辑按钮
        fragment?.requireView()?.findViewById<ImageView>(R.id.kyProfileMineEditIc)?.setClickListener {
            openProfileEdit("edit")
        }
    }

    private fun updateScrollPercent(percent: Float) {
        // Values outside the range 0 to 1 are ignored, leaving the last alpha in place. Inside the
        // range, 0.25 gives an alpha of 0.75, and 1 hides the header views fully.
        if (percent >= 0f && percent <= 1f) {
            headViews.setViewsAlpha(1f - percent)
        }
    }

    private fun updateUser(user: UserInfo) {
    }

    /**
     * Starts a common activity that hosts ProfileEditFragment by class name, with enter_from fixed
     * and enter_method supplied by the caller. Nothing happens when the fragment has no activity.
     */
    private fun openProfileEdit(enterMethod: String) {
        fragment?.activity?.let {
            KyCommonActivity.start(
                it,
                ProfileEditFragment::class.java.name,
                EventParamsBuilder.newBuilder().appendParam("enter_from", "personal_homepage")
                    .appendParam("enter_method", enterMethod).build()
            )
        }
    }

    /**
     * On a null list this does nothing; otherwise it sets the same alpha on every view in the
     * list.
     */
    private fun List<View>?.setViewsAlpha(alpha: Float) = this?.forEach {
        it.alpha = alpha
    }

    companion object
}
