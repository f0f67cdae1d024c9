/*
 * Drives the SMS-code step of phone login: onCreateView inflates the layout, and onViewCreated
 * lays out the page, reads the phone number from the activity-scoped PhoneNumberModel, then wires
 * the submit button and the code-input listeners. Typing the fourth digit enables the submit
 * button and clicks it, and the click sends the number and code to SmsRequestHelper.verifySmsCode
 * while the button shows a loading state. The resend action asks SmsRequestHelper for a new code
 * and restarts the countdown. A separate dialog can cancel a pending account cancellation using a
 * token and post the current login path to the activity's ActionResultModel.
 */
package com.bytedance.ultraman.account.business.smslogin

import com.bytedance.ultraman.utils.getStatusBarHeight
import com.bytedance.common.utility.UIUtils
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.bytedance.common.utility.NetworkUtils as NetWorkUtils
import com.bytedance.ies.dmt.ui.widget.DmtEditText
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.ies.ugc.aha.util.screen.StatusBarHelper
import com.bytedance.sdk.account.api.SmsRequestHelperHolder
import com.bytedance.ultraman.account.R
import com.bytedance.mivezo.account.business.common.AccountCommon
import com.bytedance.mivezo.account.business.common.ActionResultModel
import com.bytedance.mivezo.account.business.common.BaseAccountFlowFragment
import com.bytedance.mivezo.account.business.common.BaseLoginActivity
import com.bytedance.mivezo.account.business.common.LoginScene
import com.bytedance.mivezo.account.business.common.LoginStep
import com.bytedance.mivezo.account.business.common.PhoneNumberModel
import com.bytedance.mivezo.account.business.loginflow.AccountFlowManager
import com.bytedance.mivezo.account.business.loginflow.SmsRequestHelper
import com.bytedance.mivezo.account.business.lifecycle.LoginTracker
import com.bytedance.ultraman.account.business.ui.AccountSmsInputView
import com.bytedance.ultraman.account.business.viewmodel.BaseLoginViewModel
import com.bytedance.ultraman.account.phone.PhoneUtils as PhoneNumberUtil
import com.bytedance.mivezo.m_settings.dialog.DialogHelper
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper
import com.bytedance.ultraman.uikits.SimpleConfirmDialog
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.ultraman.uikits.widgets.KyLoadingShapeButton
import com.bytedance.ultraman.utils.modifyMarginParams
import com.bytedance.ultraman.utils.dp
import com.bytedance.ultraman.utils.getColorById
import com.bytedance.ultraman.utils.modifyLayoutParams
import com.bytedance.ultraman.utils.track.TrackHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ss.android.ugc.aweme.base.utils.KeyboardUtils

class PhoneSmsLoginInputSmsFragment : BaseAccountFlowFragment() {

    private var phoneNumberModel: PhoneNumberModel? = null
    private var enterFrom: String? = null
    /**
     * Created on first access with no locking, so it must be read on the main thread; the cast
     * fails unless the host activity is a BaseLoginActivity.
     */
    private val viewModel: BaseLoginViewModel by lazy(LazyThreadSafetyMode.NONE) {
        BaseLoginViewModel.getInstance(activity as BaseLoginActivity)
    }

    override fun getPageName(): String {
        return LoginStep.PHONE_SMS_INPUT_SMS.code.toString()
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    private fun bindSubmitButton() {
        requireView().findViewById<KyLoadingShapeButton>(R.id.inputSmsLoginTv).setOnClickListener {
            // The button stays in loading state until the verify request finishes, so extra taps
            // and the automatic click from the code watcher are ignored while a request is in
            // flight.
            if (requireView().findViewById<KyLoadingShapeButton>(R.id.inputSmsLoginTv).loadingState) {
                return@setOnClickListener
            }

            if (!NetWorkUtils.isNetworkAvailable(context)) {
                ToastHelper.showToast(R.string.net_work_error)
                return@setOnClickListener
            }

            // With no phone number in the model, no request is sent, but the login-request event
            // below is still logged.
            phoneNumberModel?.liveData?.value?.let { phoneNum ->
                requireView().findViewById<KyLoadingShapeButton>(R.id.inputSmsLoginTv).loadingState = true
                // Writes the submitted number into the fragment's arguments under "phone_number",
                // replacing any earlier value.
                arguments?.putSerializable("phone_number", phoneNum)
                SmsRequestHelper
                        .verifySmsCode(this, PhoneNumberUtil.formatNumber(phoneNum), requireView().findViewById<AccountSmsInputView>(R.id.code).getSmsCode(), true, enterFrom)
                        .doFinally {
                            // Uses view? because doFinally may run after the view is destroyed,
                            // where requireView would throw.
                            view?.findViewById<KyLoadingShapeButton>(R.id.inputSmsLoginTv)?.loadingState = false
                        }
                        .subscribe()
            }
            // Runs on every tap that passes the loading and network checks, whether or not a
            // request was sent; enter_from is added only if the node has no value for it yet.
            TrackHelper.NodeRegistry.createNode(this).apply {
                trackParams.putIfNull("enter_from", enterFrom)
            }.also {
                LoginTracker.logLoginRequest(it)
            }
        }
    }

    private fun bindSmsInputView() {
        // Does nothing when the view is gone; reading viewModel here is what first creates it.
        view?.findViewById<AccountSmsInputView>(R.id.code)?.startCountdown(activity, viewModel)
    }

    override fun onResume() {
        super.onResume()
        if (AccountCommon.shouldRequestFocus()) {
            // The focus request is posted 500 ms later on the container and looks the view up
            // again when it runs, so nothing happens if the view was destroyed in between.
            view?.findViewById<ConstraintLayout>(R.id.contentContainer)?.postDelayed({
                view?.findViewById<DmtEditText>(R.id.codeEditText)?.also {
                    it.requestFocus()
                    KeyboardUtils.showKeyboard(it)
                }
            }, 500L)
        }
    }

    private fun setupListeners() {
        requireView().findViewById<AccountSmsInputView>(R.id.code).setOnSmsCodeWatcher {
            // Only an exact length of 4 enables submit: "123" disables it and dims it to half
            // alpha, "1234" enables it and submits at once.
            val enable = it.length == 4
            requireView().findViewById<KyLoadingShapeButton>(R.id.inputSmsLoginTv).isEnabled = enable
            if (enable) {
                // Auto-submits by running the click listener set in bindSubmitButton, which
                // ignores the click if a request is already loading.
                requireView().findViewById<KyLoadingShapeButton>(R.id.inputSmsLoginTv).performClick()
                requireView().findViewById<KyLoadingShapeButton>(R.id.inputSmsLoginTv).alpha = 1f
            } else {
                requireView().findViewById<KyLoadingShapeButton>(R.id.inputSmsLoginTv).alpha = 0.5f
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.contentContainer).setOnClickListener {
            KeyboardUtils.hideKeyboard(requireView().findViewById<DmtEditText>(R.id.codeEditText))
        }

        // On resend, the countdown restarts only after sendCode succeeds; on failure the input
        // view keeps its current state.
        requireView().findViewById<AccountSmsInputView>(R.id.code)?.setActionClickListener {
            phoneNumberModel?.liveData?.value?.let { phoneNum ->
                arguments?.putSerializable("phone_number", phoneNum)
                SmsRequestHelper.sendCode(this, PhoneNumberUtil.formatNumber(phoneNum), LoginScene.LOGIN, LoginStep.PHONE_SMS_LOGIN)
                        .doOnSuccess { _ ->
                            bindSmsInputView()
                        }.subscribe()
            }
        }

        // Starts the countdown as soon as the page is set up.
        bindSmsInputView()
    }

    fun showAbandonCancellationDialog(token: String) {
        activity?.let { activity ->
            SimpleConfirmDialog.Builder(activity).let { builder ->
                builder.setTitle(getString(R.string.ky_account_abandon_cancellation))
                builder.setMessage(getString(R.string.ky_account_abandon_cancellation_content))
                // Closing the dialog does nothing beyond dismissing it.
                builder.setCloseCallback { }
                builder.setNegativeText(getString(R.string.ky_account_abandon_cancellation_cancel))
                builder.setPositiveText(getString(R.string.ky_account_abandon_cancellation_confirm))
                builder.setNegativeTextColor(getColorById(R.color.cancellation_negative_text))
                builder.setNegativeBgColor(Color.parseColor("#1AFE3824"))
                // Only the negative button carries an action here; with no network it shows a
                // toast and returns, so nothing is cancelled or posted.
                builder.setNegativeClickHandler {
                    if (!NetWorkUtils.isNetworkAvailable(builder.context)) {
                        ToastHelper.showToast(R.string.net_work_error)
                        return@setNegativeClickHandler
                    }
                    // The cancel call is fired without waiting for its outcome, so the result
                    // below is posted right away, whatever the server answers.
                    SmsRequestHelperHolder.get(builder.context).cancel(token, null)
                    val result = Bundle()
                    activity.let { it ->
                        ViewModelProvider(it as ViewModelStoreOwner).get(ActionResultModel::class.java).resultData.also {
                            result.putString("login_path", AccountFlowManager.loginPathOf(this@PhoneSmsLoginInputSmsFragment.currentStep()))
                        }.postValue(result)
                    }
                }
                // Routed through the companion showDialog so the settings module can style the
                // dialog.
                showDialog(builder.build())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both heights are null only when the fragment has no context, and in that case the
        // default margins are kept.
        val screenHeight = context?.let { UIUtils.getScreenHeight(it) }
        val statusBarHeight = context?.let { getStatusBarHeight() }
        // Tightens the description and button margins when the condition holds, e.g. screen 2000
        // px and status bar 80 px give 32000 >= 640, so 16 dp and 12 dp are applied.
        if (screenHeight != null && statusBarHeight != null && screenHeight * 16 >= statusBarHeight * 8) {
            requireView().findViewById<DmtTextView>(R.id.describeTextView1).modifyMarginParams {
                topMargin = 16.dp
            }
            requireView().findViewById<KyLoadingShapeButton>(R.id.inputSmsLoginTv).modifyMarginParams {
                topMargin = 12.dp
            }
        }

        enterFrom = arguments?.getString("enter_from")
        requireView().findViewById<Space>(R.id.statusBar)?.modifyLayoutParams {
            // Sizes the spacer to the status bar height so the content starts below it.
            height = StatusBarHelper.getHeight()
        }
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            activity?.onBackPressed()
        }
        // Without an activity, neither the phone text nor any click or input listener is set up.
        activity?.let { activity ->
            phoneNumberModel = ViewModelProvider(activity as ViewModelStoreOwner).get(PhoneNumberModel::class.java)
            phoneNumberModel?.liveData?.value?.let { phone ->
                val number = " " + phone.nationalNumber
                val text = getString(R.string.describe_text) + number
                val spannableStringBuilder = SpannableStringBuilder(text)
                // Colours the prefix up to the start of the number in the main colour and the rest
                // in grey: a 10-character prefix plus " 5551234" gives spans 0–10 and 10–18.
                // indexOf returns the first match, so the split moves if the prefix itself
                // contains the number text.
                spannableStringBuilder.setSpan(ForegroundColorSpan(getColorById(R.color.color_main)), 0, text.indexOf(number), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.setSpan(ForegroundColorSpan(getColorById(R.color.grey_35)), text.indexOf(number), text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                requireView().findViewById<DmtTextView>(R.id.inputSmsInfoTv).text = spannableStringBuilder
            }
            // Both run only after the view exists, because they use requireView.
            bindSubmitButton()
            setupListeners()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.account_fragment_phone_sms_login_input_sms, container, false)
    }

    companion object {
        // Shows the dialog, then lets the settings module adjust it according to its kind.
        @JvmStatic
        fun showDialog(dialog: SimpleConfirmDialog) {
            // Typing the dialog as Dialog lets the is-check below pick the bottom-sheet style when
            // the runtime dialog is a BottomSheetDialog.
            val shownDialog: Dialog = dialog
            // show runs before DialogHelper, so the helper gets a dialog that is already
            // displayed.
            dialog.show()
            if (shownDialog is BottomSheetDialog) {
                DialogHelper.show(shownDialog, EyeProtectionHelper.DialogStyle.BOTTOM_SHEET)
            } else {
                DialogHelper.show(shownDialog, null)
            }
        }
    }
}
