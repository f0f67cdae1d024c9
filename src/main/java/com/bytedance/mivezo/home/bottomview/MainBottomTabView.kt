/*
 * Builds a vertical bottom bar: a one-pixel divider on top, then a horizontal row of three
 * AnimIconTab views (home, wiki, collection), each a third of the screen wide. Tabs live in tabMap
 * under string keys in insertion order, and every public method looks a tab up by key, so unknown
 * keys do nothing. The middle wiki tab gets a full-size group, an extra centered image and a
 * looping Lottie animation in place of its static icon. notifyTabChanged selects the new tab,
 * deselects the old one and recolors the bar, but ignores the middle tab. Every method first calls
 * PatchProxy.proxy and returns early when it reports the call as supported.
 */
package com.bytedance.mivezo.home.bottomview

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity
import com.bytedance.common.utility.ScreenUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.home.R
import com.bytedance.ultraman.home.bottomview.tab.AnimIconTab
import com.bytedance.mivezo.home.bottomview.tab.BaseTabView
import com.bytedance.mivezo.home.bottomview.tab.BottomTabView
import com.bytedance.mivezo.home.bottomview.tab.WikiGuideHelperTab
import com.bytedance.mivezo.home.uitls.WikiGuideHelper
import com.bytedance.mivezo.i_home.viewmodel.ScrollSwitchViewModel
import com.bytedance.ultraman.utils.dp
import com.bytedance.ultraman.utils.getDimenPixelSize
import com.bytedance.ultraman.utils.modifyLayoutParams
import com.bytedance.ultraman.utils.visibleOrGone
import com.bytedance.mivezo.utils.track.buildTrackParams
import com.bytedance.mivezo.utils.track.setTrackModel
import com.ss.android.common.util.thread.MainThreadHelper
import com.bytedance.ies.dmt.ui.display.ContextUtils
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Construction does all the layout work, so the tab views exist as soon as the view is created;
 * the public methods only change the state of those existing tabs.
 */
class MainBottomTabView : LinearLayout {

    /**
     * Tab 的 根LinearLayout
     */
    lateinit var mTabRootView: LinearLayout

    private lateinit var mDivider: View

    /**
     * 所有tab 的元素
     */
    private val tabMap = LinkedHashMap<String, BaseTabView>()

    /**
     * Idle icon resource per tab key. refreshTabColors picks between this map and
     * tabSelectedIconResMap, looking up by each tab's tabType.
     */
    private val tabIconResMap = HashMap<String, Int>()
    private val tabSelectedIconResMap = HashMap<String, Int>()

    /**
     * -1 means no border color has been chosen yet; updateBorderColor replaces it with a color
     * resource id.
     */
    @ColorRes
    private var borderColorRes = -1

    /**
     * Both shorter constructors chain into the three-argument one, so every creation path runs the
     * same init sequence.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Order matters: the divider is added before the tab row so it sits above it in this
        // vertical layout, and initTabs reads mTabRootView, which throws if initRootView has not
        // assigned it yet.
        orientation = VERTICAL
        // 先初始化顶部分割线
        initDivider()
        // 添加主体内容区域
        initRootView()
        // 添加Tab元素
        initTabs()
    }

    /**
     * 初始化分割线视图
     */
    private fun initDivider() {
        // When PatchProxy.proxy reports the call as supported, the body below is skipped; the same
        // check opens every method in this class.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4728).isSupported) {
            return
        }
        mDivider = View(context)
        // One pixel tall and as wide as the parent; only its size is set here.
        mDivider.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 1)
        addView(mDivider)
    }

    /**
     * 初始化 底部区域
     */
    private fun initRootView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4725).isSupported) {
            return
        }
        mTabRootView = LinearLayout(context).apply {
            val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            layoutParams = lp
            orientation = LinearLayout.HORIZONTAL
            // With clipChildren off, the tab views are not clipped to their own bounds when drawn.
            clipChildren = false
        }

        addView(mTabRootView)
    }

    /**
     * 初始化 所有的 底部元素
     */
    private fun initTabs() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4722).isSupported) {
            return
        }
        // Idle and selected resources are kept as separate variables and fed into the two icon
        // maps below.
        val normalIdleDrawable = R.drawable.ic_home_bottom_tab_home
        val normalSelectedDrawable = R.drawable.ic_home_bottom_tab_home

        val middleIdleDrawable = R.drawable.ic_home_bottom_tab_wiki
        val middleSelectedDrawable = R.drawable.ic_home_bottom_tab_wiki

        val studyIdleDrawable = R.drawable.ic_home_bottom_tab_collection
        val studySelectedDrawable = R.drawable.ic_home_bottom_tab_collection

        // 1- 首页
        tabMap["TEEN_TAB_HOME"] =
            AnimIconTab(context, "TEEN_TAB_HOME", resources.getString(R.string.teen_homepage_main), false,
                normalIdleDrawable,
                "homepage_tab_explore_anim_v2.json",
                "explore_tab_to_top/data_v3.json")
        // 2-  Wiki
        tabMap["TAB_NAME_TAB2"] =
            AnimIconTab(
                context,
                "TAB_NAME_TAB2",
                resources.getString(R.string.teen_homepage_discover),
                true,
                middleIdleDrawable,
                "homepage_wiki_anim.json")
            .apply {
                // The middle tab hides its title and gets a full-size group plus an extra image
                // before it is stored in tabMap.
                setTitleVisible(false)
                initMiddleTab(this)
                // putIfNull sets these tracking keys for the tab.
                setTrackModel(buildTrackParams {
                    putIfNull("root_module", "search_tab")
                    putIfNull("event_module", "search_tab")
                })
            }
        // 3- 收藏
        tabMap["TAB_COLLECTION"] =
            AnimIconTab(
                context,
                "TAB_COLLECTION",
                resources.getString(R.string.teen_homepage_studying),
                false,
                studyIdleDrawable,
                "homepage_tab_studying_anim.json"
            ).apply {
                setTrackModel(buildTrackParams {
                    putIfNull("event_module", "collect_tab")
                })
            }

        // Keys must match the tabType each tab was built with, since refreshTabColors looks icons
        // up by tabType.
        tabIconResMap["TEEN_TAB_HOME"] = normalIdleDrawable
        tabIconResMap["TAB_NAME_TAB2"] = middleIdleDrawable
        tabIconResMap["TAB_COLLECTION"] = studyIdleDrawable

        tabSelectedIconResMap["TEEN_TAB_HOME"] = normalSelectedDrawable
        tabSelectedIconResMap["TAB_NAME_TAB2"] = middleSelectedDrawable
        tabSelectedIconResMap["TAB_COLLECTION"] = studySelectedDrawable

        // Clearing first means a second run of this method does not append another set of tabs.
        if (mTabRootView.childCount > 0) {
            //先清空所有子节点
            mTabRootView.removeAllViews()
        }
        //获取每个Tab的view的宽度
        val tabWidth = calcTabWidth(tabMap.size)
        // When the context does not resolve to a FragmentActivity, fragActivity is null and the
        // click listeners below do nothing.
        val activity = ContextUtils.getActivity(context)
        val fragActivity = activity as? FragmentActivity

        // LinkedHashMap order fixes the left-to-right placement: home, wiki, collection.
        tabMap.entries.forEach {
            val key = it.key
            val tabView = it.value
            if (key != "TAB_NAME_TAB2") {
                // The outer tabs are padded only on their outer side, home on the left and
                // collection on the right, so the horizontal padding lands on the row's two outer
                // edges.
                val paddingHorizontal = R.dimen.bottom_tab_padding_horizontal.getDimenPixelSize()
                val paddingTop = R.dimen.bottom_tab_padding_top.getDimenPixelSize()
                if (key == "TEEN_TAB_HOME") {
                    tabView.layoutParams = LayoutParams(tabWidth, LayoutParams.MATCH_PARENT)
                    tabView.setPadding(paddingHorizontal, paddingTop, 0, 0)
                } else if (key == "TAB_COLLECTION") {
                    tabView.layoutParams = LayoutParams(tabWidth, LayoutParams.MATCH_PARENT)
                    tabView.setPadding(0, paddingTop, paddingHorizontal, 0)
                }
            } else {
                // The middle tab gets its own bottom-aligned params and a centered Lottie layout.
                setMiddleTabLayoutParams(tabWidth)
            }
            // A click only reports the key to ScrollSwitchViewModel; this listener itself changes
            // no tab's look.
            tabView.setOnClickListener {
                fragActivity?.let { ScrollSwitchViewModel.getInstance(it).setBottomTabName(key) }
            }
            mTabRootView.addView(tabView)
        }

        // Runs after all tabs are in tabMap, because getMiddleTab casts the TAB_NAME_TAB2 entry
        // and throws if it is missing.
        initMiddleTabAnim()
    }

    /**
     * Returns null for a null or unknown key.
     */
    fun getTab(tabType: String?): BaseTabView? {
        return tabMap[tabType]
    }

    /**
     * 中间 tab 的布局初始化：group 撑满并添加中间图标
     */
    private fun initMiddleTab(tab: AnimIconTab) {
        if (PatchProxy.proxy(arrayOf<Any?>(tab), this, changeQuickRedirect, false, 4742).isSupported) {
            return
        }
        // The group is made to fill the tab before the extra icon is added to it.
        setGroupLayoutParams(tab)
        addMiddleIcon(tab)
    }

    /**
     * 更改group 布局文件 使其成为match_parent
     */
    private fun setGroupLayoutParams(tab: AnimIconTab) {
        if (PatchProxy.proxy(arrayOf<Any?>(tab), this, changeQuickRedirect, false, 4721).isSupported) {
            return
        }
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // LayoutParams here resolves to LinearLayout.LayoutParams, inherited by this class.
        tab.group.layoutParams = params
    }

    /**
     * 设置tab是否激活
     * @param isActivated true:激活 false：非激活
     */
    fun setTabActivated(isActivated: Boolean, tag: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(isActivated, tag), this, changeQuickRedirect, false, 4745).isSupported) {
            return
        }
        // An unknown tag does nothing; true shows the active icon, false hides it.
        getTab(tag)?.apply {
            if (isActivated) {
                this.showActiveIcon()
            } else {
                this.hideActiveIcon()
            }
        }
    }

    /**
     * 设置图片是否高亮
     */
    fun setTabHighlighted(highlighted: Boolean, tag: String) {
        if (PatchProxy.proxy(arrayOf(highlighted, tag), this, changeQuickRedirect, false, 4734).isSupported) {
            return
        }
        // Highlighting is expressed by hiding the idle icon; clearing it shows the idle icon
        // again.
        getTab(tag)?.apply {
            if (highlighted) {
               this.hideIdleIcon()
            } else {
               this.showIdleIcon()
            }
        }
    }

    /**
     * Only a tab that is a BottomTabView gets the new title; other tabs and unknown keys are left
     * unchanged, and a null title is passed through as is.
     */
    fun setTabText2(tabType: String?, title: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(tabType, title), this, changeQuickRedirect, false, 4737).isSupported) {
            return
        }
        val tab = tabMap[tabType]
        if (tab is BottomTabView) {
            tab.setTabText(title)
        }
    }

    private fun addMiddleIcon(tab: AnimIconTab) {
        if (PatchProxy.proxy(arrayOf<Any?>(tab), this, changeQuickRedirect, false, 4738).isSupported) {
            return
        }
        val middleIcon = ImageView(context)
        middleIcon.apply {
            // These are RelativeLayout params with rules, so they take effect only if the group is
            // a RelativeLayout. Width is fixed at 87 dp; height is the tab description dimension
            // minus the divider dimension.
            val params = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT).apply {
                    width = 87.dp
                    height = R.dimen.quality_bottom_tab_desc.getDimenPixelSize() - R.dimen.quality_bottom_tab_divider.getDimenPixelSize()
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                    topMargin = R.dimen.bottom_tab_title_bottom_margin.getDimenPixelSize()
                }
            setImageResource(R.drawable.img_video_create_holo_default)
            layoutParams = params
        }
        tab.group.addView(middleIcon)
    }

    private fun setImageBorderColor(isTeenMode: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(isTeenMode), this, changeQuickRedirect, false, 4744).isSupported) {
            return
        }
        // Nothing happens unless the middle tab is a BottomTabView.
        val tab = tabMap["TAB_NAME_TAB2"]
        (tab as? BottomTabView)?.let { bottomTabView ->
            val ivBorderLeft = bottomTabView.findViewById<ImageView>(R.id.iv_border_left)
            val ivBorderRight = bottomTabView.findViewById<ImageView>(R.id.iv_border_right)
            // Teen mode paints both border images green, otherwise both are blue.
            if (isTeenMode) {
                ivBorderLeft.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_middle_front_green))
                ivBorderRight.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_middle_front_green))
            } else {
                ivBorderLeft.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_middle_front_blue))
                ivBorderRight.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_middle_front_blue))
            }
        }
    }

    fun resetTab(tab: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(tab), this, changeQuickRedirect, false, 4732).isSupported) {
            return
        }
        // An unknown tab key does nothing.
        tabMap[tab]?.apply {
            this.stopRefreshing()
        }
    }

    private fun updateBorderColor(curTabType: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(curTabType), this, changeQuickRedirect, false, 4740).isSupported) {
            return
        }
        // The home tab counts as teen mode, with green border images and the dark border color;
        // any other tab gets blue images and the light color.
        val borderRes = if (TextUtils.equals(curTabType, "TEEN_TAB_HOME")) {
            setImageBorderColor(true)
            R.color.bottom_tab_middle_border_dark
        } else {
            setImageBorderColor(false)
            R.color.bottom_tab_middle_border_light
        }
        if (borderRes != borderColorRes) {
            borderColorRes = borderRes
        }
    }

    private fun refreshTabColors(selectedTab: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(selectedTab), this, changeQuickRedirect, false, 4727).isSupported) {
            return
        }
        // isTabValid returns true for any input, so isTeenMode comes out false here.
        val isTeenMode = !isTabValid(selectedTab)
        tabMap.entries.forEach {
            val tabType = it.key
            val baseTabView = it.value

            // The order of checks matters: a view matching WikiGuideHelperTab or BottomTabView
            // never reaches the AnimIconTab branch.
            if (baseTabView is WikiGuideHelperTab) {
                baseTabView.apply {
                    setTextColor(ContextCompat.getColor(this@MainBottomTabView.context, R.color.white))
                    tintIcon(this.refreshTab, isTeenMode)
                }
            } else if (baseTabView is BottomTabView) {
                baseTabView.apply {
                    setTextColor(ContextCompat.getColor(this@MainBottomTabView.context, R.color.white))
                    tintIcon(this.refreshTab, isTeenMode)
                }
            } else if (baseTabView is AnimIconTab) {
                // Only non-selected tabs are dimmed to 50% text alpha; the selected tab's alpha is
                // not raised again here.
                if (selectedTab != tabType) {
                    baseTabView.setTextAlpha(0.5f)
                }
                baseTabView.setTextColor(ContextCompat.getColor(context, R.color.white))
                // With isTeenMode false the icon comes from tabSelectedIconResMap; a tabType
                // missing from the map passes null to setIconRes.
                baseTabView.setIconRes((if (isTeenMode) tabIconResMap else tabSelectedIconResMap)[baseTabView.tabType])
                tintIcon(baseTabView.refreshTab, isTeenMode)
            }
        }
    }

    /**
     * 给 refreshTab 的图标着色
     */
    private fun tintIcon(refreshTab: ImageView?, teenMode: Boolean) {
        if (PatchProxy.proxy(arrayOf(refreshTab, teenMode), this, changeQuickRedirect, false, 4726).isSupported) {
            return
        }
        // Returns without change when there is no view or no drawable.
        refreshTab ?: return
        val color = if (teenMode) Color.WHITE else ContextCompat.getColor(refreshTab.context, R.color.white)
        refreshTab.drawable?.let {
            // mutate gives the wrapped drawable its own state, so the tint does not spread to
            // other users of the same drawable resource.
            val wrappedDrawable = DrawableCompat.wrap(it).mutate()
            DrawableCompat.setTint(wrappedDrawable, color)
            refreshTab.setImageDrawable(wrappedDrawable)
        }
    }


    private fun isTabValid(tabType: String): Boolean {
        return true
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 4731).isSupported) {
            return
        }
        super.onRestoreInstanceState(state)
        // Handler() binds to the calling thread's Looper; posting defers the animation reset until
        // after the restore pass returns.
        Handler().post {
            getMiddleTab().lottieView.setAnimation("homepage_wiki_anim.json")
            WikiGuideHelper.playLoopAnimation(getMiddleTab().lottieView)
        }
    }

    fun notifyTabChanged(curTabType: String?, lastTabtype: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(curTabType, lastTabtype), this, changeQuickRedirect, false, 4746).isSupported) {
            return
        }
        // Selecting the middle tab leaves the current selection and colors untouched.
        if (curTabType == "TAB_NAME_TAB2") {
            return
        }

        MainThreadHelper.runOnMainThread {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4715).isSupported) {
                return@runOnMainThread
            }
            // A null current tab, or the TEEN_TAB_PUBLISH key, which has no entry in tabMap, stops
            // here.
            curTabType ?: return@runOnMainThread

            if (TextUtils.equals(curTabType, "TEEN_TAB_PUBLISH")) {
                return@runOnMainThread
            }
            // The flag is true whenever a previous tab is given; a first selection with
            // lastTabtype null passes false.
            tabMap[curTabType]?.selectTab(lastTabtype != null)
            // Reselecting the same tab skips this step, so the tab is not deselected right after
            // being selected.
            if (curTabType != lastTabtype) {
                tabMap[lastTabtype]?.deselectTab()
            }
            // showIconAndTitle is called only when the tab is neither playing its enter animation
            // nor showing its over animation.
            val newTab = tabMap[curTabType]
            (newTab as? AnimIconTab)?.apply {
                if (this.isPlayingEnterAnim || this.thisTabIsShowingOverAnim) {
                } else {
                    this.showIconAndTitle()
                }
            }
            // Border color is updated before tab colors; both use curTabType.
            updateBorderColor(curTabType)
            refreshTabColors(curTabType)
        }
    }

    /**
     * Throws if TAB_NAME_TAB2 is missing or is not an AnimIconTab.
     */
    fun getMiddleTab(): AnimIconTab {
        return tabMap["TAB_NAME_TAB2"] as AnimIconTab
    }

    /**
     * Throws if TAB_COLLECTION is missing or is not an AnimIconTab.
     */
    fun getStudyingTab(): AnimIconTab {
        return tabMap["TAB_COLLECTION"] as AnimIconTab
    }

    private fun initMiddleTabAnim() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4724).isSupported) {
            return
        }
        val middleTab = getMiddleTab()
        // The middle tab shows its looping Lottie animation in place of its static icon.
        middleTab.lottieView.visibleOrGone = true
        WikiGuideHelper.playLoopAnimation(middleTab.lottieView)
        middleTab.iconImageView.visibleOrGone = false
    }

    private fun layoutMiddleTab(tab: AnimIconTab, tabWidth: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(tab, tabWidth), this, changeQuickRedirect, false, 4748).isSupported) {
            return
        }
        // The Lottie view spans the group's width but is padded so its content fills a
        // custom_bottom_tab_width box centered in the tab; with tabWidth 360 and width 120,
        // padding is 120 px on each side. Height uses the same dimension, so the box is square.
        val lp = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT)

        val width = R.dimen.custom_bottom_tab_width.getDimenPixelSize()
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
        lp.height = R.dimen.custom_bottom_tab_width.getDimenPixelSize()
        lp.topMargin = 11.dp
        // Drawn above its siblings in the group.
        tab.lottieView.bringToFront()
        val padding = (tabWidth - width) / 2
        tab.lottieView.setPadding(padding, 0, padding, 0)
        tab.lottieView.layoutParams = lp
    }

    private fun setMiddleTabLayoutParams(tabWidth: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(tabWidth), this, changeQuickRedirect, false, 4743).isSupported) {
            return
        }
        val lp = LayoutParams(tabWidth, LayoutParams.MATCH_PARENT)
        // Gravity.BOTTOM pins the middle tab to the bottom of the row.
        lp.gravity = Gravity.BOTTOM
        getMiddleTab().layoutParams = lp
        layoutMiddleTab(getMiddleTab(), tabWidth)
    }

    fun selectTab(tab: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(tab), this, changeQuickRedirect, false, 4751).isSupported) {
            return
        }
        // An unknown tab key does nothing.
        tabMap[tab]?.apply {
            this.startRefreshing()
        }
    }

    private fun calcTabWidth(length: Int): Int {
        // Integer division: a 1080 px screen with 3 tabs gives 360 px each, and 1081 px also gives
        // 360 because the remainder is dropped.
        return ScreenUtils.getScreenWidth(context) / length
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(widthMeasureSpec, heightMeasureSpec), this, changeQuickRedirect, false, 4736).isSupported) {
            return
        }
        // After the normal measure pass, the middle tab's height is set to the description
        // dimension through modifyLayoutParams, replacing the MATCH_PARENT height set in
        // setMiddleTabLayoutParams.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        getMiddleTab().modifyLayoutParams {
            height = R.dimen.quality_bottom_tab_desc.getDimenPixelSize()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
