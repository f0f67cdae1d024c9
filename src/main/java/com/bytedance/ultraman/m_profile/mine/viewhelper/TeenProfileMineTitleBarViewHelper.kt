/*
 * Styles the profile title bar from the scroll state published by the scroll helper. Setup fixes
 * the bar to the normal toolbar height and puts it in its unscrolled state. In that state the user
 * name and search view are fully transparent, the status bar uses a light font and the settings
 * button shows the second back drawable. Afterwards scrollProgress drives the alpha of the name
 * and search view. The tabPosition pixel offset switches the status-bar font and the icon once it
 * passes maxBarHeight, and user info fills in the name.
 */
package com.bytedance.ultraman.m_profile.mine.viewhelper

import android.view.View
import android.widget.ImageView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.router.h
import com.bytedance.ultraman.m_profile.R
import com.bytedance.ultraman.m_profile.mine.TeenProfileMineViewModel
import com.bytedance.ultraman.m_profile.profile.ProfileValidator
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.ultraman.utils.getNormalToolBarHeight
import com.bytedance.ultraman.utils.modifyLayoutParams
import com.bytedance.ultraman.utils.setClickListener
import com.gyf.barlibrary.ImmersionBar

class TeenProfileMineTitleBarViewHelper : TeenProfileMineViewBaseHelper() {

    /**
     * 标题栏滚动阈值
     */
    private val maxBarHeight = ProfileValidator.getScreenThirdWidth() - getNormalToolBarHeight()

    override fun KyBaseFragment.initView() {
        requireView().findViewById<View>(R.id.titleBar)?.let {
            modifyLayoutParams(it) {
                height = getNormalToolBarHeight()
            }
        }

        // Both calls use the values for an unscrolled page, so the bar looks right before the
        // first scroll event arrives.
        updateScrollPercent(0f)

        updateScroll(0)
        setStatusBarDark(false)
        bindSettingsIcon()
        requireView().findViewById<View>(R.id.searchView)?.setOnClickListener { }
    }

    override fun TeenProfileMineViewModel.initViewModel() {
        // The scroll helper already clamps scrollProgress to 0..1, so the value is used directly
        // as alpha.
        observeNonNull(scrollProgress, this@TeenProfileMineTitleBarViewHelper::updateScrollPercent)
        observeNonNull(tabPosition, this@TeenProfileMineTitleBarViewHelper::updateScroll)
        observeNonNull(userInfoLiveData) { userInfo ->
            fragment?.requireView()?.findViewById<DmtTextView>(R.id.userName)?.text = userInfo.userName
        }
    }

    private fun bindSettingsIcon() {
        fragment?.requireView()?.findViewById<ImageView>(R.id.settingsButton)
                ?.setClickListener {
                    h.a(context, "//settings").a()
                }
    }

    private fun updateScrollPercent(titleBarAlpha: Float) {
        fragment?.requireView()?.findViewById<DmtTextView>(R.id.userName)?.alpha = titleBarAlpha
        fragment?.requireView()?.findViewById<View>(R.id.searchView)?.alpha = titleBarAlpha
    }

    private fun setBackIcon(status: Boolean = true) {
        // true selects kb_back_bg and false selects kb_back_bg_2; the chosen drawable is set on
        // the settings button.
        val statusIcon = if (status) com.bytedance.ultraman.uikits.base.R.drawable.kb_back_bg else com.bytedance.ultraman.uikits.base.R.drawable.kb_back_bg_2
        fragment?.requireView()?.findViewById<ImageView>(R.id.settingsButton)?.setImageResource(statusIcon)
    }

    /**
     * 根据滚动像素，更新状态栏和按钮图标
     *
     * @param curScrollHeight 当前滑动像素
     */
    private fun updateScroll(curScrollHeight: Int) {
        // The comparison is strictly greater: e.g. with a 300 px threshold, 300 keeps the light
        // font and kb_back_bg_2, while 301 switches to the dark font and kb_back_bg.
        setStatusBarDark(curScrollHeight > maxBarHeight)
        setBackIcon(curScrollHeight > maxBarHeight)
    }

    /**
     * 设置statusBar深色字体显示
     */
    private fun setStatusBarDark(status: Boolean = false) {
        fragment?.let {
            // ImmersionBar applies the font setting only when init() is called at the end of the
            // chain.
            ImmersionBar.with(it)
                    .statusBarDarkFont(status)
                    .init()
        }
    }
}
