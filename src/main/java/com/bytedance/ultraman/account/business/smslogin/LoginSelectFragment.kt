/*
 * Builds a screen for choosing a login method. It inflates a layout, shows one main button and a
 * row of round icon buttons for the other methods, and takes all of them from the fragment
 * arguments. initView sets up the back button, the footer spacer and the agreement text, and
 * initData fills in the buttons. Every button click is ignored until the privacy view reports
 * checked. After that, the chosen method's next-step code goes into the arguments and jumpForward
 * hands control to the account flow.
 */
package com.bytedance.ultraman.account.business.smslogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.ies.ugc.aha.util.debug.Debug
import com.bytedance.ultraman.account.R
import com.bytedance.mivezo.account.business.common.BaseAccountFlowFragment
import com.bytedance.mivezo.account.business.common.LoginMethod
import com.bytedance.ultraman.account.phone.AgreementTextProvider
import com.bytedance.ultraman.uikits.shape.ShapeButton
import com.bytedance.ultraman.utils.dpToPx
import com.bytedance.ultraman.utils.getColorById
import com.bytedance.ultraman.utils.getDrawableById
import com.bytedance.ultraman.utils.modifyLayoutParams
import com.bytedance.ultraman.utils.modifyMarginParams
import com.bytedance.ultraman.utils.setVisible
import kotlinx.android.synthetic.main.fragment_account_login_select.*

class LoginSelectFragment : BaseAccountFlowFragment() {
    companion object

    // Starts as true and is replaced by the "show_back_button" argument in loadBackButtonArg.
    private var showBackButton = true

    // Returns true only when the arguments have hidden the back button.
    override fun canGoBack(): Boolean {
        return !showBackButton
    }

    private fun loadBackButtonArg() {
        // Falls back to true when there are no arguments or the key is missing.
        showBackButton = arguments?.getBoolean("show_back_button", true) ?: true
    }

    private fun initBackButton() {
        account_iv_select_login_type_back_button?.apply {
            setVisible(showBackButton)
        }

        // Finishes the whole hosting activity, not only this fragment.
        account_iv_select_login_type_back_button?.setOnClickListener {
            activity?.finish()
        }
    }

    private fun addOtherLoginTypes() {
        // Each key adds one button, in list order. Keys that obtainLoginMethod maps to null add
        // nothing, and a missing list adds no buttons.
        arguments?.getStringArrayList("account_select_login_type_other")?.forEach { loginMethodKey ->
            addLoginOption(loginMethodKey)
        }
    }

    private fun initPrivacyView() {
        accountPrivcyView?.setPrivacySpannable(
                AgreementTextProvider.buildAgreementText())
    }

    private fun initMainLoginButton() {
        // When the main key is missing or maps to null, the main button keeps its layout defaults
        // and gets no click handler.
        LoginMethod.obtainLoginMethod(arguments?.getString("account_select_login_type_main"))?.let { loginMethod ->
            val drawable = getDrawableById(loginMethod.icon)?.apply {
                // setCompoundDrawables draws using the drawable's own bounds, so the icon must be
                // sized here to a 26dp square.
                setBounds(0, 0, dpToPx(26.0), dpToPx(26.0))
            }
            loginSelectMainLoginSb?.setCompoundDrawables(drawable,
                    null,
                    null,
                    null)
            loginSelectMainLoginSb?.text =
                    getString(loginMethod.des)
            bindLoginClick(loginSelectMainLoginSb, loginMethod)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        initMainLoginButton()
        addOtherLoginTypes()
        loadBackButtonArg()
    }

    private fun addLoginOption(loginMethodKey: String) {
        // No button is created while the fragment has no context.
        context?.let {
            LoginMethod.obtainLoginMethod(loginMethodKey)?.let { loginMethod ->
                ShapeButton(it).also { sb ->
                    account_ll_container
                            .addView(sb, ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT)
                    // Replaces the WRAP_CONTENT size passed to addView with a fixed 47dp square.
                    sb.modifyLayoutParams {
                        height = dpToPx(47.0)
                        width = dpToPx(47.0)
                    }
                    sb.setColor(
                            strokeColor = getColorById(R.color.uikit_black_alpha_20),
                            strokeWidth = dpToPx(0.5),
                            cornerRadius = 0,
                            shape = 1
                    )

                    sb.setCompoundDrawables(getDrawableById(loginMethod.icon)?.apply {
                        setBounds(0, 0, dpToPx(26.0), dpToPx(26.0))
                    }, null, null, null)

                    // 12.5dp on each side leaves 25dp between neighbouring buttons.
                    sb.modifyMarginParams {
                        leftMargin = dpToPx(12.5)
                        rightMargin = dpToPx(12.5)
                    }

                    bindLoginClick(sb, loginMethod)
                }
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)

        space_login_options_bottom?.modifyLayoutParams {
            height = Debug.getShowFooterHeight()
        }
        initBackButton()
        initPrivacyView()
    }

    private fun bindLoginClick(view: View, loginMethod: LoginMethod) {
        view.setOnClickListener {
            // A click before the privacy box is checked does nothing and shows no message.
            if (!accountPrivcyView.isPrivacyChecked()) return@setOnClickListener
            // When arguments exist, this same bundle is changed, so the step code stays in the
            // fragment's arguments.
            val args = arguments ?: Bundle()
            args.putInt("next_page_need_to_jump",
                    loginMethod.getNextStep().code)

            jumpForward(args = args)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_account_login_select,
                container,
                false)
    }

    override fun getPageName(): String {
        return ""
    }
}
