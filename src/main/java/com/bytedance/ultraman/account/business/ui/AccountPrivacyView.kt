/*
 * A row with a checkbox and a text of policy links that records whether the user agreed to the
 * user policy. The checked state is read from and written to the hasAgreedUserPolicy LiveData of a
 * LoginBehaviorModel, obtained from the ViewModelStoreOwner found for the context, so views under
 * the same owner share the flag. Clicking the checkbox, the text (when it has no selection) or the
 * row itself toggles the box, and the box's change listener writes the new state through the
 * static setAgreedState. isPrivacyChecked lets callers gate an action on the box and shows a
 * reminder popup when the box is unchecked. As in the phone input view, each member first defers
 * to PatchProxy.
 */
package com.bytedance.ultraman.account.business.ui

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModelProvider

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.ultraman.account.R
import com.bytedance.mivezo.account.business.common.LoginBehaviorModel
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.findViewModelStoreOwner

/**
 * User protocol and privacy agreement interface
 */
class AccountPrivacyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Resolved on first access. It is null when no ViewModelStoreOwner is found for the context;
     * then the box starts unchecked and state changes are not stored.
     */
    private val hasAgreedUserPolicyLazy: Lazy<MediatorLiveData<Boolean>?> = lazy {
        val patchResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 234)
        if (patchResult.isSupported) {
            return@lazy patchResult.result as MediatorLiveData<Boolean>?
        }
        findViewModelStoreOwner(context)?.let {
            ViewModelProvider(it).get(LoginBehaviorModel::class.java).hasAgreedUserPolicy
        }
    }

    private val hasAgreedUserPolicyManually: MediatorLiveData<Boolean>?
        get() {
            val patchResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 248)
            return if (patchResult.isSupported) {
                patchResult.result as MediatorLiveData<Boolean>?
            } else {
                hasAgreedUserPolicyLazy.value
            }
        }

    /**
     * Created once on first use and reused for later reminders, with its text set from the simple
     * accept-privacy string.
     */
    private val remindPopupWindowLazy: Lazy<RemindAcceptPrivacyAndTerm> = lazy {
        val patchResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 238)
        if (patchResult.isSupported) {
            return@lazy patchResult.result as RemindAcceptPrivacyAndTerm
        }
        RemindAcceptPrivacyAndTerm(context)
                .setContentText(context.getString(R.string.account_privacy_accept_toast_simple))
    }

    private val remindPopupWindow: RemindAcceptPrivacyAndTerm
        get() {
            val patchResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 239)
            return if (patchResult.isSupported) {
                patchResult.result as RemindAcceptPrivacyAndTerm
            } else {
                remindPopupWindowLazy.value
            }
        }

    init {
        initView(context)
    }

    private fun showRemindPopup() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 243).isSupported) {
            return
        }
        // Anchored to the checkbox, shifted 36dp left and 6dp down.
        remindPopupWindow.showAtAnchor(findViewById<CheckableShapeButton>(R.id.accountPrivacySb),
            DensityUtils.dpToPx(-36), DensityUtils.dpToPx(6))
    }

    /**
     * Has a side effect: when the box is unchecked it shows the reminder popup before returning
     * false, so call it only where the reminder should appear.
     */
    fun isPrivacyChecked(): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 242);
        if (patchResult.isSupported) {
            return patchResult.result as Boolean
        }
        return findViewById<CheckableShapeButton>(R.id.accountPrivacySb).run {
            isChecked.also {
                if (!it) {
                    showRemindPopup()
                }
            }
        }
    }

    private fun setAgreedUserPolicy(value: Boolean) {
        if (PatchProxy.proxy(
                        arrayOf<Any?>((if (value) 1 else 0).toByte()), this, changeQuickRedirect, false, 244).isSupported) {
            return
        }
        // Assigning value goes through LiveData.setValue, which must run on the main thread;
        // observers of the model then see the change.
        hasAgreedUserPolicyManually?.value = value
    }

    private fun initView(context: Context) {
        if (PatchProxy.proxy(
                        arrayOf<Any?>(context), this, changeQuickRedirect, false, 247).isSupported) {
            return
        }
        LayoutInflater.from(context).inflate(R.layout.account_view_user_policy, this)
        findViewById<CheckableShapeButton>(R.id.accountPrivacySb)?.apply {
            // Starts from the stored agreement, so a view built later under the same owner shows
            // the stored choice; a null value reads as unchecked.
            isChecked = hasAgreedUserPolicyManually?.value ?: false
            setOnCheckedChangeListener { checked ->
                if (PatchProxy.proxy(arrayOf<Any>((if (checked) 1 else 0).toByte()), this@AccountPrivacyView,
                                changeQuickRedirect, false, 235).isSupported) {
                    return@setOnCheckedChangeListener
                }
                // Sends every check change, whatever caused it, into the model.
                setAgreedState(this@AccountPrivacyView, checked)
            }
        }
        findViewById<DmtTextView>(R.id.accountPrivacyTv).setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any>(it), this,
                            changeQuickRedirect, false, 236).isSupported) {
                return@setOnClickListener

            }
            // A click that selected part of the text (e.g. a link) does not toggle the checkbox
            if (findViewById<DmtTextView>(R.id.accountPrivacyTv).selectionStart != -1 ||
                    findViewById<DmtTextView>(
                            R.id.accountPrivacyTv).selectionEnd != -1) {
                return@setOnClickListener
            }
            findViewById<CheckableShapeButton>(R.id.accountPrivacySb)?.toggle()
        }

        // A click anywhere else on the row toggles the box as well.
        this.setOnClickListener {
            if (PatchProxy.proxy(
                            arrayOf<Any>(it), this,
                            changeQuickRedirect, false, 237).isSupported) {
                return@setOnClickListener

            }
            findViewById<CheckableShapeButton>(R.id.accountPrivacySb)?.toggle()
        }
    }

    fun setPrivacySpannable(spannable: Spannable) {
        if (PatchProxy.proxy(
                        arrayOf<Any>(spannable), this,
                        changeQuickRedirect, false, 241).isSupported) {
            return
        }
        findViewById<DmtTextView>(R.id.accountPrivacyTv).text = spannable

        // LinkMovementMethod makes ClickableSpans in the spannable respond to taps; without it the
        // links are inert text.
        findViewById<DmtTextView>(R.id.accountPrivacyTv).movementMethod =
                LinkMovementMethod.getInstance()
        // A transparent highlight hides the background normally drawn behind a pressed link.
        findViewById<DmtTextView>(R.id.accountPrivacyTv).highlightColor =
                ContextCompat.getColor(context, android.R.color.transparent)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Static path used by the checkbox listener to store the agreement state.
         */
        @JvmStatic
        fun setAgreedState(view: AccountPrivacyView, isChecked: Boolean) {
            if (PatchProxy.proxy(arrayOf(view, (if (isChecked) 1 else 0).toByte()), null, changeQuickRedirect, true, 246).isSupported) {
                return
            }
            view.setAgreedUserPolicy(isChecked)
        }
    }
}
