/*
 * Runs the login step where the user enters a phone number and requests an SMS code. onViewCreated
 * adjusts spacing, sets the privacy text and wires the back, background and request-code buttons.
 * onStart restores the number from an activity-scoped PhoneNumberModel and installs a watcher that
 * writes each edit back to it and enables the button only for valid numbers. Tapping the button
 * checks privacy consent and network, then either jumps straight to the code-input page or sends a
 * code and jumps on success. Most methods first call PatchProxy.proxy and, when it reports
 * isSupported, return early or return its result instead of running their body.
 */
package com.bytedance.ultraman.account.business.smslogin

import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.modifyLayoutParams
import com.bytedance.ultraman.utils.modifyMarginParams
import com.bytedance.ultraman.utils.getStatusBarHeight
import com.bytedance.common.utility.UIUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtEditText
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.ultraman.account.R
import com.bytedance.ultraman.account.business.callback.PhoneNumberCallback as PhoneNumberWatcher
import com.bytedance.mivezo.account.business.common.AccountCommon
import com.bytedance.mivezo.account.business.common.BaseAccountFlowFragment
import com.bytedance.mivezo.account.business.common.BaseLoginActivity
import com.bytedance.mivezo.account.business.common.LoginScene
import com.bytedance.mivezo.account.business.common.LoginStep
import com.bytedance.mivezo.account.business.common.PhoneNumberModel
import com.bytedance.mivezo.account.business.loginflow.SmsRequestHelper
import com.bytedance.ultraman.account.business.ui.AccountPhoneNumberInputView
import com.bytedance.ultraman.account.business.ui.AccountPrivacyView
import com.bytedance.ultraman.account.business.viewmodel.BaseLoginViewModel
import com.bytedance.ultraman.account.phone.AgreementTextProvider
import com.bytedance.ultraman.account.phone.PhoneUtils as PhoneNumberUtil
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.ultraman.uikits.widgets.KyLoadingShapeButton
import com.bytedance.mivezo.utils.DensityUtils
import com.ss.android.ugc.aweme.base.utils.KeyboardUtils
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.io.Serializable

class PhoneSmsLoginInputPhoneFragment : BaseAccountFlowFragment() {

    /**
     * Fetched from the activity's ViewModelProvider in onViewCreated, so other fragments of the
     * same activity see the same number. It stays null if there is no activity at that point, and
     * then the restore and watcher writes in onStart do nothing.
     */
    private var phoneNumberModel: PhoneNumberModel? = null

    // Phone number for which an SMS code was last requested successfully
    private var phoneNumber: PhoneNumberUtil.PhoneNumber? = null

    /**
     * Created on the first getViewModel call without synchronization. Creation casts the host
     * activity to BaseLoginActivity, so it must not run before the fragment is attached.
     */
    private val viewModelDelegate = lazy(LazyThreadSafetyMode.NONE) { createViewModel() }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Passed to modifyLayoutParams so the top_space view is exactly as tall as the status bar,
     * which pushes the content below it.
     */
    object HeightSetter : (ViewGroup.LayoutParams) -> Unit {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun invoke(layoutParams: ViewGroup.LayoutParams) {
            applyHeight(layoutParams)
        }

        fun applyHeight(layoutParams: ViewGroup.LayoutParams) {
            if (PatchProxy.proxy(arrayOf<Any>(layoutParams), this, changeQuickRedirect, false, 168).isSupported) {
                return
            }
            layoutParams.height = getStatusBarHeight()
        }
    }

    /**
     * Sets a 12dp top margin, converted to pixels. onViewCreated applies it to the request-code
     * button only on relatively wide screens.
     */
    object TopMargin12Setter : (ViewGroup.MarginLayoutParams) -> Unit {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun invoke(marginLayoutParams: ViewGroup.MarginLayoutParams) {
            applyTopMargin12(marginLayoutParams)
        }

        fun applyTopMargin12(marginLayoutParams: ViewGroup.MarginLayoutParams) {
            if (PatchProxy.proxy(arrayOf<Any>(marginLayoutParams), this, changeQuickRedirect, false, 167).isSupported) {
                return
            }
            marginLayoutParams.topMargin = DensityUtils.dpToPx(12)
        }
    }

    /**
     * Sets a 16dp top margin, converted to pixels. onViewCreated applies it to the title only on
     * relatively wide screens.
     */
    object TopMargin16Setter : (ViewGroup.MarginLayoutParams) -> Unit {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun invoke(marginLayoutParams: ViewGroup.MarginLayoutParams) {
            applyTopMargin16(marginLayoutParams)
        }

        fun applyTopMargin16(marginLayoutParams: ViewGroup.MarginLayoutParams) {
            if (PatchProxy.proxy(arrayOf<Any>(marginLayoutParams), this, changeQuickRedirect, false, 166).isSupported) {
                return
            }
            marginLayoutParams.topMargin = DensityUtils.dpToPx(16)
        }
    }

    private fun getViewModel(): BaseLoginViewModel {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 179)
        return if (result.isSupported) result.result as BaseLoginViewModel else viewModelDelegate.value
    }

    override fun getLoginTypeName(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 178)
        if (result.isSupported) {
            return result.result as String
        }
        // The login type name is the numeric code of PHONE_SMS_LOGIN written as a string.
        return LoginStep.PHONE_SMS_LOGIN.code.toString()
    }

    private fun createViewModel(): BaseLoginViewModel {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 174)
        if (result.isSupported) {
            return result.result as BaseLoginViewModel
        }
        // Throws if the host is not a BaseLoginActivity or the fragment is detached, because the
        // as-cast fails.
        return BaseLoginViewModel.getInstance(activity as BaseLoginActivity)
    }

    /**
     * A disabled button is drawn at half opacity. requireView throws outside the view lifecycle,
     * so only call this between onViewCreated and onDestroyView.
     */
    private fun setSmsButtonEnabled(enabled: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>((if (enabled) 1 else 0).toByte()), this, changeQuickRedirect, false, 177).isSupported) {
            return
        }
        val kyLoadingShapeButton = requireView().findViewById<KyLoadingShapeButton>(R.id.inputPhoneGetSmsTv)
        kyLoadingShapeButton.isEnabled = enabled
        val kyLoadingShapeButton2 = requireView().findViewById<KyLoadingShapeButton>(R.id.inputPhoneGetSmsTv)
        kyLoadingShapeButton2.alpha = if (enabled) 1.0f else 0.5f
    }

    private fun setupPrivacyView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 189).isSupported) {
            return
        }
        // The safe call makes this a no-op when the view is gone.
        view?.findViewById<AccountPrivacyView>(R.id.privacy_view)
            ?.setPrivacySpannable(AgreementTextProvider.buildAgreementText())
    }

    override fun handleBackPressed(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 184)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Zeroes the national number in the shared model while leaving this page, so the old
        // digits are not restored next time.
        phoneNumberModel?.liveData?.value?.setNationalNumber(0L)
        return false
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 185).isSupported) {
            return
        }
        super.onResume()
        if (AccountCommon.shouldAutoFocus()) {
            // Waits 500 ms, then focuses the phone field and opens the keyboard. The view is
            // looked up again inside the runnable, so nothing happens if the view was destroyed
            // meanwhile.
            view?.findViewById<ConstraintLayout>(R.id.rl_content)?.postDelayed({
                view?.findViewById<DmtEditText>(R.id.et_phone)?.let {
                    it.requestFocus()
                    KeyboardUtils.openKeyboard(it)
                }
            }, 500L)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val result = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 182)
        if (result.isSupported) {
            return result.result as View?
        }
        // Inflated with attachToRoot false because the fragment manager attaches the view itself.
        return inflater.inflate(R.layout.fragment_phone_sms_login_input_phone, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect, false, 181).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        val screenWidth = context?.let { UIUtils.getScreenWidth(it) }
        val screenHeight = context?.let { UIUtils.getScreenHeight(it) }
        // Tighter spacing on screens whose width to height ratio is at least 8.9:16
        if (screenWidth != null && screenHeight != null && screenWidth * 16.0 >= screenHeight * 8.9) {
            modifyMarginParams(view.findViewById<DmtTextView>(R.id.tv_title), TopMargin16Setter)
            modifyMarginParams(view.findViewById<KyLoadingShapeButton>(R.id.inputPhoneGetSmsTv), TopMargin12Setter)
        }
        // Without an activity, the rest of the setup is skipped, including every click listener
        // and the shared phone model.
        val activity = activity ?: return
        phoneNumberModel = ViewModelProvider(activity).get(PhoneNumberModel::class.java)
        view.findViewById<Space>(R.id.top_space)?.let {
            modifyLayoutParams(it, HeightSetter)
        }
        view.findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            KeyboardUtils.dismissKeyboard(this.view?.findViewById<DmtEditText>(R.id.et_phone))
            this@PhoneSmsLoginInputPhoneFragment.activity?.onBackPressed()
        }
        view.findViewById<ConstraintLayout>(R.id.rl_content).setOnClickListener {
            KeyboardUtils.dismissKeyboard(this.view?.findViewById<DmtEditText>(R.id.et_phone))
        }
        setupPrivacyView()
        // Starts disabled. onStart enables it if the restored number is valid, and later edits
        // re-evaluate it.
        setSmsButtonEnabled(false)
        view.findViewById<KyLoadingShapeButton>(R.id.inputPhoneGetSmsTv).setOnClickListener { clickedView ->
            isDebounced(clickedView) ?: return@setOnClickListener
            // If the privacy box is unchecked, the tap is ignored without any message.
            if (!requireView().findViewById<AccountPrivacyView>(R.id.privacy_view).isPrivacyChecked()) {
                return@setOnClickListener
            }
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastHelper.showToast(R.string.network_unavailable)
                return@setOnClickListener
            }
            // The loading state is set before the request. doFinally clears it only when sendCode
            // is actually reached.
            this.view?.findViewById<KyLoadingShapeButton>(R.id.inputPhoneGetSmsTv)?.loadingState = true
            // True only when the current number equals the number that last got a code
            // successfully. It is false if either value is null, for example on the first request.
            getViewModel().loginSuccess.value =
                phoneNumberModel?.liveData?.value?.let { it == phoneNumber } ?: false
            val phone = phoneNumberModel?.liveData?.value ?: return@setOnClickListener
            // Stores the number under "phone_number" in the fragment arguments so the next page
            // receives it. Nothing is stored if the arguments are null.
            arguments?.putSerializable("phone_number", phone as Serializable)
            // Same number with a countdown still running: go straight to the code input page
            if (getViewModel().loginSuccess.value == true && getViewModel().lastLoginTime.value != null) {
                val countDown = getViewModel().lastLoginTime.value
                // A non-zero lastLoginTime means the earlier code is still considered live, so no
                // new request is made. A value of 0 falls through and sends a fresh code.
                if (countDown == null || countDown != 0L) {
                    jumpToNextPage((arguments ?: Bundle()).apply {
                        putInt("next_page_need_to_jump", LoginStep.PHONE_SMS_INPUT_SMS.code)
                    })
                    return@setOnClickListener
                }
            }
            // Sends the formatted number with the LOGIN scene and the PHONE_SMS_LOGIN step.
            // subscribe() starts the request and discards its result, because the success and
            // finally hooks do all the work.
            SmsRequestHelper.sendCode(this, PhoneNumberUtil.formatNumber(phone), LoginScene.LOGIN, LoginStep.PHONE_SMS_LOGIN)
                .doOnSuccess(Consumer {
                    // Remembering the number lets a later tap with the same number skip the
                    // request while the countdown runs.
                    phoneNumber = phone
                    jumpToNextPage((arguments ?: Bundle()).apply {
                        putInt("next_page_need_to_jump", LoginStep.PHONE_SMS_INPUT_SMS.code)
                    })
                })
                .doFinally(Action {
                    // Runs after both success and error. It puts back the get-code label and
                    // clears the loading state on the button, if the view still exists.
                    this.view?.findViewById<KyLoadingShapeButton>(R.id.inputPhoneGetSmsTv)?.tmpText = getString(R.string.get_sms_code)
                    this.view?.findViewById<KyLoadingShapeButton>(R.id.inputPhoneGetSmsTv)?.loadingState = false
                })
                .subscribe()
        }
    }

    override fun onStart() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 176).isSupported) {
            return
        }
        super.onStart()
        // Coming back to this fragment refills the input from the shared model and sets the button
        // state from whether that number is valid.
        phoneNumberModel?.liveData?.value?.let {
            val accountPhoneNumberInputView = requireView().findViewById<AccountPhoneNumberInputView>(R.id.phone_number_input)
            accountPhoneNumberInputView.updatePhoneNumber(it)
            setSmsButtonEnabled(PhoneNumberUtil.isValidNumber(it))
        }
        requireView().findViewById<AccountPhoneNumberInputView>(R.id.phone_number_input)
            .setPhoneNumberWatcher(object : PhoneNumberWatcher {
                override fun onPhoneNumberChanged(number: PhoneNumberUtil.PhoneNumber) {
                    phoneNumberModel?.liveData?.value = number
                    setSmsButtonEnabled(PhoneNumberUtil.isValidNumber(number))
                }
            })
    }

    /**
     * Only runs the proxy check and the superclass teardown. No listeners or watchers are removed
     * here.
     */
    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 188).isSupported) {
            return
        }
        super.onDestroyView()
    }
}
