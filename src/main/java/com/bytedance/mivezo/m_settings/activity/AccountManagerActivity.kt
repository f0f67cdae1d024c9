/*
 * Builds an account settings screen in code. onCreate calls finish when no user is logged in,
 * inflates a layout, registers a user-change listener and runs initViews. initViews appends a
 * spacer, a title bar, a mobile-number row and an account-deletion row to one LinearLayout in that
 * order, then wires the layout's logout button. Every method and callback first passes its
 * arguments to PatchProxy and returns early, or returns the proxy's result, when isSupported is
 * true. Logging out goes through a confirm dialog, and the listener closes the screen on logout
 * until it is removed in onDestroy.
 */
package com.bytedance.mivezo.m_settings.activity

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.UiThread
import com.bytedance.common.utility.j
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.titlebar.TextTitleBar
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.ies.ugc.aha.util.c.b_2
import com.bytedance.router.h
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.mivezo.account.api.AccountProxyService
import com.bytedance.mivezo.account.api.UserChangeListener
import com.bytedance.mivezo.basemodel.UserInfo
import com.bytedance.mivezo.m_settings.R
import com.bytedance.mivezo.m_settings.dialog.DialogHelper
import com.bytedance.ultraman.m_settings.tracker.TimeLimitTracker
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper
import com.bytedance.mivezo.uikits.ConfirmDialogListener
import com.bytedance.ultraman.uikits.SimpleConfirmDialog
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.mivezo.uikits.widgets.KyCommonItemView
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.getColorById
import com.bytedance.ultraman.utils.getDimenPixelSize
import com.bytedance.ultraman.utils.isDebounced
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gyf.barlibrary.ImmersionBar

class AccountManagerActivity : KyBaseActivity() {
    /**
     * Registered with the user service in onCreate and removed in onDestroy. Login and user-change
     * events only go to the default implementations, while logout also finishes this screen.
     */
    private val userChangeListener = object : UserChangeListener {
        @UiThread
        override fun onUserLogin(user: UserInfo) {
            if (PatchProxy.proxy(arrayOf<Any?>(user), this, changeQuickRedirect, false, 8014).isSupported) {
                return
            }
            super.onUserLogin(user)
        }

        override fun onUserLogout(user: UserInfo) {
            if (PatchProxy.proxy(arrayOf<Any?>(user), this, changeQuickRedirect, false, 8012).isSupported) {
                return
            }
            super.onUserLogout(user)
            // Without this the screen would stay open after the user it shows has logged out.
            finish()
        }

        @UiThread
        override fun onUserChanged(oldUser: UserInfo?, newUser: UserInfo) {
            if (PatchProxy.proxy(arrayOf<Any?>(oldUser, newUser), this, changeQuickRedirect, false, 8013).isSupported) {
                return
            }
            super.onUserChanged(oldUser, newUser)
        }
    }

    companion object {
        /**
         * Passed to every PatchProxy.proxy call in the class, its companion and its listeners,
         * together with a distinct integer for each method.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun showStyledDialog(dialog: SimpleConfirmDialog) {
            if (PatchProxy.proxy(arrayOf<Any?>(dialog), null, changeQuickRedirect, true, 8026).isSupported) {
                return
            }
            dialog.show()
            if (dialog is BottomSheetDialog) {
                DialogHelper.show(dialog, EyeProtectionHelper.DialogStyle.BOTTOM_SHEET)
            } else {
                DialogHelper.show(dialog, null)
            }
        }

        @JvmStatic
        fun onLogoutClick(activity: AccountManagerActivity) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity), null, changeQuickRedirect, true, 8024).isSupported) {
                return
            }
            activity.showLogoutDialog()
        }

        @JvmStatic
        fun stopAndRedraw(activity: AccountManagerActivity) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity), null, changeQuickRedirect, true, 8022).isSupported) {
                return
            }
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                activity.callSuperOnStop()
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (e: Throwable) {
                    }
                }
                // This return stops callSuperOnStop from running a second time below.
                return
            }
            activity.callSuperOnStop()
        }
    }

    /**
     * The order of these calls sets the order of children in main_container, since each init
     * appends through addToContainer. The logout button comes from the inflated layout instead.
     */
    private fun initViews() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8015).isSupported) {
            return
        }
        initStatusBarSpacer()
        initTitleBar()
        initMobileItem()
        initCancelAccountItem()
        initLogoutButton()
    }

    private fun initMobileItem() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8018).isSupported) {
            return
        }
        // Inside this lambda, this is the activity, so the PatchProxy check and getString use it.
        // The row is added to the container before the phone number is filled in.
        createCommonItem {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 8007).isSupported) {
                return@createCommonItem
            }
            it.leftText = getString(R.string.login_mobile_num)
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 8006).isSupported) {
                        return
                    }
                    // Tapping the row only shows a toast, so the number cannot be edited from
                    // here.
                    ToastHelper.showToast(R.string.mobile_num_change_no_tips)
                }
            })
            // The height is 60dp converted to pixels.
            addToContainer(it, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(60))

            // The right-hand text and its 14sp bold grey style are applied only when the mobile
            // string is neither null nor empty. Otherwise the row shows just its label and
            // chevron.
            val mobile = AccountProxyService.userService().getCurUserMobile()
            if (!TextUtils.isEmpty(mobile)) {
                it.b(mobile, 0)
                it.tvwRight?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                it.tvwRight?.setTextColor(getColorById(R.color.c_grey_01))
                it.tvwRight?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            }
        }
    }

    private fun initCancelAccountItem() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8036).isSupported) {
            return
        }
        createCommonItem {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 8010).isSupported) {
                return@createCommonItem
            }
            it.leftText = getString(R.string.delete_account)
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 8009).isSupported) {
                        return
                    }
                    // h.a(...).a() runs only when view.isDebounced() returns non-null, and the
                    // write-off entrance click is reported only in that same case.
                    val isDebounded = view.isDebounced()
                    if (isDebounded != null) {
                        h.a(this@AccountManagerActivity,
                                "snssdk6602://webview?should_full_screen=1&hide_back_close=1&url=http%3A%2F%2Fweb.account.example%2Fpassport%2Fcancel%2Fpage").a()
                        TimeLimitTracker.reportWriteOffEntranceClick()
                    }
                }
            })
            // -1 equals LinearLayout.LayoutParams.MATCH_PARENT, so this row is full width and 60dp
            // tall, like the mobile row.
            addToContainer(it, -1, DensityUtils.dpToPx(60))
        }

    }

    override fun setStatusBarColor() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8031).isSupported) {
            return
        }
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    /**
     * Does not call super.onStop directly; stopAndRedraw does that through callSuperOnStop.
     */
    override fun onStop() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8017).isSupported) {
            return
        }
        stopAndRedraw(this)
    }

    /**
     * Public only so the companion's stopAndRedraw can reach super.onStop. Calling it from
     * anywhere else would run the superclass stop logic an extra time.
     */
    fun callSuperOnStop() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8028).isSupported) {
            return
        }
        super.onStop()
    }

    private fun initStatusBarSpacer() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8023).isSupported) {
            return
        }
        // Adds an empty full-width view whose height comes from b_2.a.a(). Because it is appended
        // first, the title bar sits below it.
        addToContainer(View(this), -1, b_2.a.a())
    }

    private fun initLogoutButton() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8035).isSupported) {
            return
        }
        // The button is looked up in the inflated layout, so this must run after setContentView.
        // The quit-login click is reported right after the dialog is shown, whatever the user then
        // picks.
        val logoutBtn = findViewById<DmtTextView>(R.id.account_logout_btn)
        logoutBtn.setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 8005).isSupported) {
                return@setOnClickListener
            }
            onLogoutClick(this)

            TimeLimitTracker.reportQuitLoginClick()
        }
    }


    /**
     * The listener is removed after super.onDestroy, using the same userChangeListener instance
     * that onCreate registered.
     */
    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8034).isSupported) {
            return
        }
        super.onDestroy()
        AccountProxyService.userService().removeUserChangeListener(userChangeListener)
    }

    private fun initTitleBar() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8030).isSupported) {
            return
        }
        // The title bar is built in code rather than inflated, and its back button only finishes
        // the screen. Its height comes from the title_bar_height dimension.
        val titleBar = TextTitleBar(this)
        titleBar.backBtn?.apply {
            setImageResource(R.drawable.back_arrow)
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 8008).isSupported) {
                        return
                    }
                    finish()
                }
            })
        }

        titleBar.setUseBackIcon(true)

        titleBar.titleView?.apply {
            text = getString(R.string.account_manager)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        }
        addToContainer(titleBar, -1, getDimenPixelSize(R.dimen.title_bar_height))
    }

    /**
     * The positive button keeps the user logged in and the negative one performs the logout, so
     * only the negative side gets the red text and tinted background.
     */
    private fun showLogoutDialog() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8016).isSupported) {
            return
        }
        val builder = SimpleConfirmDialog.Builder(this)
        builder.setTitle(getString(R.string.want_to_logout))
        builder.setPositiveText(getString(R.string.logout_later))
        builder.setNegativeText(getString(R.string.logout_now))
        builder.setNegativeTextColor(getColorById(R.color.c_common_red_02))
        builder.setNegativeBgColor(Color.parseColor("#1AFE3824"))
        builder.setNegativeClickHandler(object : ConfirmDialogListener {
            override fun onClick(dialog: SimpleConfirmDialog) {
                if (PatchProxy.proxy(arrayOf<Any?>(dialog), this, changeQuickRedirect, false, 8011).isSupported) {
                    return
                }
                // When j.b returns false for the builder's context, the no_internet toast is shown
                // and nothing else happens.
                if (!j.b(builder.context)) {
                    ToastHelper.showToast(R.string.no_internet)
                    return
                }
                // Logout is skipped when no user is logged in, so a tap made after logout does
                // nothing. The source and reason passed to logout are fixed strings.
                if (AccountProxyService.userService().isLogin()) {
                    AccountProxyService.loginService().logout("setting", "user_logout")
                    TimeLimitTracker.reportQuitLoginConfirmClick()

                }
            }
        })
        showStyledDialog(builder.build())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 8020).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // finish() only marks the activity to close, so the setup below still runs, and the
        // listener and views are created even for a logged-out user.
        if (!AccountProxyService.userService().isLogin()) {
            finish()
        }
        setContentView(R.layout.activity_account_manager)
        // Registered before initViews and removed in onDestroy.
        AccountProxyService.userService().addUserChangeListener(userChangeListener)
        initViews()
    }

    /**
     * Creates a row with a right chevron and a 16sp bold left label, then lets block finish it.
     * When PatchProxy reports support, its result is returned as the row and block never runs.
     * Callers ignore the returned row because block already adds it.
     */
    private fun createCommonItem(block: (KyCommonItemView) -> Unit): KyCommonItemView {
        val proxy = PatchProxy.proxy(arrayOf<Any>(block), this, changeQuickRedirect, false, 8021)
        return if (proxy.isSupported) {
            proxy.result as KyCommonItemView
        } else {
            val commonItem = KyCommonItemView(this)
            commonItem.setRightIconRes(R.drawable.ic_chevron_right)
            commonItem.tvwLeft?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            commonItem.tvwLeft?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            block(commonItem)
            commonItem
        }
    }

    private fun addToContainer(view: View, width: Int, height: Int) {
        if (PatchProxy.proxy(arrayOf(view, width, height), this, changeQuickRedirect, false, 8027).isSupported) {
            return
        }
        // The container is looked up on every call, and if main_container is absent the view is
        // quietly not added. Width and height go straight to addView, as pixels or as LayoutParams
        // constants such as -1.
        findViewById<LinearLayout>(R.id.main_container)?.addView(view, width, height)
    }
}
