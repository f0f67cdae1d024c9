/*
 * A settings screen that, on creation, inflates its layout, registers a login listener and wires
 * each row: push permission, personalised recommendation, eye protection, version, account, cache,
 * time limit, feedback and protocol. Row states are read from UgServiceProxy, KevaRepos,
 * EyeProtectionHelper and the account service, and the login and push rows are re-read in onResume
 * so changes made on other screens show on return. An update check runs on the MainScope the class
 * delegates to, off the main thread, and stores its result in hasUpdate, which both the version
 * row and its click handler read. onDestroy cancels that scope and removes the listener.
 */
package com.bytedance.mivezo.m_settings.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import com.bytedance.bdinstall.InstallInfoProvider
import com.bytedance.ies.dmt.ui.titlebar.TextTitleBar
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.ies.ugc.aha.util.abtest.AbTestGateway
import com.bytedance.router.SmartRouter
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.mivezo.account.api.AccountProxyService
import com.bytedance.mivezo.account.api.UserChangeListener
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.mivezo.basemodel.UserInfo
import com.bytedance.mivezo.i_update.UpdateServiceProxy
import com.bytedance.mivezo.m_settings.R
import com.bytedance.ultraman.m_settings.api.TimeLockApi
import com.bytedance.mivezo.m_settings.dialog.DialogHelper
import com.bytedance.ultraman.m_settings.services.TimeLimitListenerRegistry
import com.bytedance.ultraman.m_settings.tracker.TimeLimitTracker
import com.bytedance.mivezo.m_settings.util.BasicModeDialogHelper
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper
import com.bytedance.ultraman.m_settings.util.request
import com.bytedance.mivezo.ug_api.UgServiceProxy
import com.bytedance.mivezo.uikits.ConfirmDialogListener
import com.bytedance.ultraman.uikits.SimpleConfirmDialog
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.mivezo.uikits.widgets.KyCommonItemView
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.mivezo.utils.KevaRepos
import com.bytedance.ultraman.utils.getColorById
import com.bytedance.ultraman.utils.getDimenPixelSize
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.modifyMarginParams
import com.bytedance.ultraman.utils.track.TrackHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gyf.barlibrary.ImmersionBar
import com.ss.android.ugc.aweme.utils.ClipboardHelper
import com.ss.android.ugc.aweme.utils.EventParamsBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TeenagerSettingsActivity : KyBaseActivity(), View.OnClickListener,
    CoroutineScope by MainScope() {
    /**
     * Volatile because checkUpdate writes it on the IO dispatcher while updateVersionItem and
     * onClick read it on the main thread. It stays false until the check finishes, so tapping the
     * version row before then does nothing.
     */
    @Volatile
    private var hasUpdate: Boolean = false
    /**
     * Time of the previous bottom-text tap, kept by showDebugInfo to decide whether the next tap
     * continues a quick sequence.
     */
    private var lastClickTime: Long = 0
    /**
     * Number of consecutive quick taps counted so far by showDebugInfo.
     */
    private var clickCount: Int = 0
    /**
     * Registered in onCreate and removed in onDestroy. Only the login callback adds behaviour;
     * logout and user change just call the default implementations.
     */
    private val userChangeListener = object : UserChangeListener {
        @UiThread
        override fun onUserLogout(info: UserInfo) {
            super.onUserLogout(info)
        }

        override fun onUserLogin(info: UserInfo) {
            super.onUserLogin(info)
            // A login reported while this screen is alive closes it.
            finish()
        }

        @UiThread
        override fun onUserChanged(info: UserInfo?, newUser: UserInfo) {
            super.onUserChanged(info, newUser)
        }
    }

    /**
     * setupDefaultViews runs first so stored switch states and the title bar are set before any
     * listener exists. The push and personalised rows get their own listeners after
     * bindClickListeners, separate from onClick. initVersion runs last.
     */
    private fun init() {
        setupDefaultViews()
        bindClickListeners()
        setupPushItem()
        setupPersonalRecommendItem()
        initVersion()
    }

    /**
     * The click asks for the opposite of the current switch state. The callback then re-reads the
     * real permission through updatePushState rather than flipping the switch locally.
     */
    private fun setupPushItem() {
        updatePushState()
        val pushItem: KyCommonItemView? = findViewById(R.id.settingsPush)
        pushItem?.setOnClickListener { view ->
            view.isDebounced()?.let {
                val isChecked = pushItem.isSwitchChecked()
                UgServiceProxy.switchAppPushPermission(this, !isChecked) {
                    updatePushState()
                }
            }
        }
    }

    /**
     * Sets the switch, description colour and description text from a single read of
     * getPushPermission. For example, false gives an unchecked switch, push_desc_off colour and
     * push_permission_off text. Called at setup, after each toggle and in onResume.
     */
    private fun updatePushState() {
        val pushPermission = UgServiceProxy.getPushPermission()
        val pushItem = findViewById<KyCommonItemView>(R.id.settingsPush)
        pushItem.setChecked(pushPermission)
        val colorId = if (pushPermission) R.color.push_desc_on else R.color.push_desc_off
        pushItem.tvwDesc?.setTextColor(colorId.getColorById())
        pushItem.setDesc(getString(if (pushPermission) R.string.push_permission_on else R.string.push_permission_off))
    }

    /**
     * Turning the switch off needs confirmation in a dialog. Turning it on goes straight to the
     * request.
     */
    private fun setupPersonalRecommendItem() {
        val switchView = findViewById<KyCommonItemView>(R.id.personalRecommend)
        switchView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val item = findViewById<KyCommonItemView>(R.id.personalRecommend)
                if (item.isSwitchChecked()) {
                    SimpleConfirmDialog.Builder(this@TeenagerSettingsActivity).apply {
                        setTitle(getString(R.string.close_personal_title))
                        setMessage(getString(R.string.close_personal_desc))
                        setNegativeTextColor(
                            ContextCompat.getColor(
                                this@TeenagerSettingsActivity,
                                R.color.dmt_text1_color
                            )
                        )
                        setNegativeBgColor(
                            ContextCompat.getColor(
                                this@TeenagerSettingsActivity,
                                R.color.dmt_white_ffffff_100
                            )
                        )
                        // The negative button carries the confirm-close text and the positive
                        // button carries cancel. Only the negative button is given a handler.
                        setNegativeText(getString(R.string.confirm_close))
                        setPositiveText(getString(R.string.cancel))
                        setNegativeClickHandler(object : ConfirmDialogListener {
                            override fun onClick(dialog: SimpleConfirmDialog) {
                                switchPersonalRecommend()
                            }
                        })
                    }.build().apply {
                        // The dialog is shown first, then passed to DialogHelper with the
                        // BOTTOM_SHEET style only when it is a BottomSheetDialog.
                        show()
                        // Hand the shown dialog to the helper, marking bottom sheets
                        val shownDialog: Dialog = this
                        if (shownDialog is BottomSheetDialog) {
                            DialogHelper.show(shownDialog, EyeProtectionHelper.DialogStyle.BOTTOM_SHEET)
                        } else {
                            DialogHelper.show(shownDialog, null)
                        }
                    }
                } else {
                    switchPersonalRecommend()
                }
            }
        })
    }

    /**
     * The switch flips only after the server answers with status 0. It then stores the new value
     * under is_personal_recommend_open, the key setupDefaultViews reads, and passes the same value
     * to TimeLimitListenerRegistry.
     */
    @SuppressLint("CheckResult")
    private fun switchPersonalRecommend() {
        val api = TimeLockApi.provideApi()
        api.setPersonalizedRecommendationSwitch().request(handleSuccess = { response ->
            if (response.statusCode != 0) {
                ToastHelper.showToast(response.toastMsg)
                return@request
            }
            val isChecked = findViewById<KyCommonItemView>(R.id.personalRecommend).isSwitchChecked()
            findViewById<KyCommonItemView>(R.id.personalRecommend).setChecked(!isChecked)
            findViewById<KyCommonItemView>(R.id.personalRecommend).setChecked(!isChecked)
            KevaRepos.settingRepo.storeBoolean("is_personal_recommend_open", !isChecked)
            TimeLimitListenerRegistry.notifyListeners(!isChecked)
        }, handleException = {
            ToastHelper.showToast(2131820759)
        })
    }

    /**
     * Paints the no-update state at once, then launches on MainScope. The coroutine waits for
     * checkUpdate and repaints the row on the main thread with the result.
     */
    private fun initVersion() {
        updateVersionItem(false)
        launch {
            checkUpdate()
            updateVersionItem(hasUpdate)
        }
    }

    /**
     * The switch is set from isEyeProtectionEnabled. It is called at setup and again after each
     * toggle in onClick.
     */
    private fun initEyeProtection() {
        val item = findViewById<KyCommonItemView>(R.id.settingsEyeProtection)
        item.setChecked(EyeProtectionHelper.instance.isEyeProtectionEnabled())
    }

    /**
     * cancel() stops the MainScope, so a pending initVersion coroutine cannot touch views after
     * destruction. The listener removal pairs with addUserChangeListener in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancel()
        AccountProxyService.userService().removeUserChangeListener(userChangeListener)
    }

    /**
     * Only the left text depends on login state; the description is cleared in both cases.
     */
    private fun updateLoginItem() {
        if (!AccountProxyService.userService().isLogin()) {
            findViewById<KyCommonItemView>(R.id.settingsAccountManager).setLeftText(
                getString(R.string.m_settings_login_or_register)
            )
            findViewById<KyCommonItemView>(R.id.settingsAccountManager).setDesc(null)
        } else {
            findViewById<KyCommonItemView>(R.id.settingsAccountManager).setLeftText(
                getString(R.string.m_settings_login_management)
            )
            findViewById<KyCommonItemView>(R.id.settingsAccountManager).setDesc(null)
        }
    }

    /**
     * Refreshes the login and push rows each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        updateLoginItem()
        updatePushState()
    }

    override fun setStatusBarColor() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    /**
     * The personalised switch defaults to on when nothing is stored. The bottom text shows the
     * version-name string with the app name, and the title bar's back button gets a 2dp start
     * margin and closes the screen.
     */
    private fun setupDefaultViews() {
        findViewById<KyCommonItemView>(R.id.personalRecommend).setChecked(
            KevaRepos.settingRepo.getBoolean("is_personal_recommend_open", true)
        )
        findViewById<KyCommonItemView>(R.id.basicFunctionMode).apply {
            tvwRight.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                12f
            )
        }
        initEyeProtection()
        findViewById<DmtTextView>(R.id.settingsBottomDesc).apply {
            val appInfo = AppInfo.getInstatnce()
            text = getString(R.string.m_settings_version_name, appInfo.appName)
        }
        findViewById<TextTitleBar>(R.id.titleBar).apply {
            backBtn.modifyMarginParams {
                marginStart = DensityUtils.dpToPx(2)
            }
            backBtn.setImageResource(R.drawable.dmt_titlebar_back_icon)
            backBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    finish()
                }
            })
        }
    }

    /**
     * These nine views share onClick as their listener. The push and personalised rows are left
     * out because they set their own listeners.
     */
    private fun bindClickListeners() {
        listOf<View>(
            findViewById<KyCommonItemView>(R.id.settingsClearCache),
            findViewById<KyCommonItemView>(R.id.settingsAccountManager),
            findViewById<KyCommonItemView>(R.id.settingsEyeProtection),
            findViewById<KyCommonItemView>(R.id.settingsTimeLimit),
            findViewById<KyCommonItemView>(R.id.settingsVersionInfo),
            findViewById<KyCommonItemView>(R.id.settingsFeedback),
            findViewById<KyCommonItemView>(R.id.settingsProtocol),
            findViewById<DmtTextView>(R.id.settingsBottomDesc),
            findViewById<KyCommonItemView>(R.id.basicFunctionMode)
        ).forEach { it.setOnClickListener(this) }
    }

    /**
     * Suspends the caller while ifNeedUpdate runs on the IO dispatcher, then leaves its answer in
     * hasUpdate.
     */
    private suspend fun checkUpdate() {
        withContext(Dispatchers.IO) {
            hasUpdate = UpdateServiceProxy.ifNeedUpdate()
        }
    }

    /**
     * setContentView must come before init, because every findViewById there needs the inflated
     * layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.m_settings_activity_teenager_settings)
        AccountProxyService.userService().addUserChangeListener(userChangeListener)
        init()
    }

    /**
     * True shows a dot in check_empty_color, a visible arrow and bold alert text with no padding.
     * False hides the dot and arrow, shows the new-version text and adds ky_space_16 of right
     * padding. Both texts are formatted with AbTestGateway.getAbTestValue().
     */
    private fun updateVersionItem(isNeedUpdate: Boolean) {
        if (isNeedUpdate) {
            findViewById<KyCommonItemView>(R.id.settingsVersionInfo).apply {
                showDot(ContextCompat.getColor(this@TeenagerSettingsActivity, R.color.check_empty_color))
                ivwRight.visibility = View.VISIBLE
                tvwRight.text = resources.getString(
                    R.string.m_settings_update_alert_tab_v2,
                    AbTestGateway.getAbTestValue()
                )
                tvwRight.typeface = Typeface.DEFAULT_BOLD
                tvwRight.setPadding(0, 0, 0, 0)
            }
        } else {
            findViewById<KyCommonItemView>(R.id.settingsVersionInfo).apply {
                hideDot()
                ivwRight.visibility = View.GONE
                tvwRight.text = resources.getString(
                    R.string.m_settings_new_version_tab_v2,
                    AbTestGateway.getAbTestValue()
                )
                tvwRight.setPadding(
                    0, 0,
                    R.dimen.ky_space_16.getDimenPixelSize(), 0
                )
            }
        }
    }

    /**
     * Routes clicks from the views listed in bindClickListeners by id.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.settingsClearCache -> {
                // Deletes each entry under cacheDir recursively. Nothing happens when listFiles
                // returns null.
                cacheDir.listFiles()?.forEach { it.deleteRecursively() }
            }

            R.id.settingsEyeProtection -> {
                // Flips the stored flag, refreshes the switch from isEyeProtectionEnabled, then
                // applies the setting to this activity.
                EyeProtectionHelper.instance.isEyeProtectionOpen = !EyeProtectionHelper.instance.isEyeProtectionOpen
                initEyeProtection()
                EyeProtectionHelper.instance.applyEyeProtection(this)
            }

            R.id.settingsTimeLimit -> {
                SmartRouter.buildRoute(this, "//time/manage").open()
            }

            R.id.settingsAccountManager -> {
                // A logged-in user goes to the account route. Otherwise the login screen opens
                // with its event params, and a tracking node is reported whose enter_from is set
                // to setting only when it has no value yet.
                if (AccountProxyService.userService().isLogin()) {
                    SmartRouter.buildRoute(this, "//settings/account").open()
                } else {
                    AccountProxyService.showLogin(
                        this,
                        "setting",
                        "settings",
                        EventParamsBuilder.newBuilder()
                            .put("login_title", "展示文案")
                            .build()
                    )
                    val node = TrackHelper.createNode(this)
                    node.trackParams.putIfNull("enter_from", "setting")
                    TimeLimitTracker.reportEnterLoginPage(node)
                }
            }

            R.id.settingsVersionInfo -> {
                // Only acts once the background check has found an update; otherwise the tap does
                // nothing.
                if (hasUpdate) {
                    UpdateServiceProxy.checkIfUpdate(false)
                }
            }

            R.id.settingsFeedback -> {
                // Opens a full-screen web view route that carries its target page percent-encoded
                // in the url parameter.
                SmartRouter.buildRoute(
                    this@TeenagerSettingsActivity,
                    "sslocal://webview?should_full_screen=1&hide_back_close=1&experimental_adjust_pan=1&url=https%3A%2F%2Fhelpdesk.example%2Fsites%2Fstandalone%2Fhelpcenter%2Ffeedback%2Findex.html%3Fbiz_id%3D19"
                ).open()
            }

            R.id.settingsProtocol -> {
                SmartRouter.buildRoute(this@TeenagerSettingsActivity, "//settings/protocol").open()
            }

            R.id.settingsBottomDesc -> {
                // The tapped bottom text goes to showDebugInfo, which counts taps toward revealing
                // diagnostic info.
                showDebugInfo(view as TextView)
            }

            R.id.basicFunctionMode -> {
                // Opens the basic-mode dialog only when isDebounced returns a non-null value.
                view.isDebounced()?.let {
                    BasicModeDialogHelper.show(this@TeenagerSettingsActivity)
                }
            }
        }
    }

    /**
     * The first tap always resets the count, because lastClickTime starts at 0. Each further tap
     * within 500ms of the previous one adds one, so five quick taps reach 4 and reveal the info. A
     * gap of 500ms or more resets the count to 0 and that tap starts a new sequence.
     */
    private fun showDebugInfo(view: TextView) {
        if (System.currentTimeMillis() - lastClickTime < 500L) {
            clickCount++
        } else {
            clickCount = 0
        }
        if (clickCount >= 4) {
            // Makes the text selectable and also copies the same info to the clipboard. The did
            // line is empty when no install info is available.
            view.setTextIsSelectable(true)
            val did = InstallInfoProvider.getInstallInfo()?.getDid() ?: ""
            val info = buildString {
                val appInfo = AppInfo.getInstatnce()
                appendLine(getString(R.string.m_settings_version_name, appInfo.appName))
                appendLine("uid: ${AccountProxyService.userService().getCurUserId()}")
                appendLine("did: $did")
                appendLine("channel: ${appInfo.channel}")
                appendLine("ssVersionCode: ${appInfo.versionCode}")
                appendLine("ssVersionName: ${appInfo.versionName}")
                appendLine("updateVersionCode: ${appInfo.updateVersionCode}")
                appendLine("manifestVersionCode: ${appInfo.manifestVersionCode}")
                appendLine("manifestVersionName: ${appInfo.manifestVersionName}")
                appendLine("lastCommitId: ${appInfo.buildVersion}")
            }
            view.text = info
            ClipboardHelper.copyText("user_info", this, info)
            ToastHelper.showToast(R.string.m_settings_note_message_copy_barrage)
            // Resets after a reveal, so another full sequence of five quick taps is needed to
            // reveal again.
            clickCount = 0
        }
        // Updated after every tap, including the one that resets or reveals.
        lastClickTime = System.currentTimeMillis()
    }

    /**
     * Calls the framework's onStop directly. The override below routes through stopSafely, which
     * reaches this method.
     */
    fun performStop() {
        super.onStop()
    }

    /**
     * Does not call super itself; super.onStop runs through stopSafely and performStop.
     */
    override fun onStop() {
        stopSafely()
    }

    /**
     * Runs super.onStop first. The pre-draw pass happens only when
     * EnterTransitionCrashOptimizer.getContext() is non-null and the API level is at least
     * Lollipop, and any Throwable it raises is swallowed.
     */
    private fun stopSafely() {
        performStop()
        // Force a pre-draw pass on the decor view after stopping
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }

    companion object
}
