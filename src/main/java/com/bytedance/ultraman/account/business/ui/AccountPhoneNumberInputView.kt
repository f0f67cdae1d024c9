/*
 * A phone-number entry widget that inflates a layout holding an edit field and a clear icon,
 * limits entry to 11 characters, and mirrors the typed digits into a PhoneNumber that it reports
 * to a registered PhoneNumberCallback. The view is its own InputFilter and TextWatcher. filter
 * trims each insertion, and afterTextChanged parses the text, restyles the field, refreshes the
 * clear icon and notifies the callback. Focus changes and clear-icon clicks pass through the
 * static companion helpers back into private methods. Every method first asks PatchProxy, with
 * changeQuickRedirect and a numeric id, whether the call is redirected, and returns early if it
 * is. updatePhoneNumber pushes a number from outside into the field, which then runs the same
 * watcher path.
 */
package com.bytedance.ultraman.account.business.ui

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtEditText
import com.bytedance.ultraman.account.R
import com.bytedance.ultraman.account.business.callback.PhoneNumberCallback
import com.bytedance.ultraman.account.phone.PhoneUtils.PhoneNumber
import com.bytedance.ultraman.utils.setVisible
import com.ss.android.ugc.aweme.base.utils.KeyboardUtils

/**
 * Self defined phone number UI
 */
class AccountPhoneNumberInputView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), InputFilter, TextWatcher {
    /**
     * Receives the current PhoneNumber after every text change; while it is null, changes go
     * unreported.
     */
    private var phoneNumberWatcher: PhoneNumberCallback? = null
    /**
     * afterTextChanged changes this object in place and updatePhoneNumber replaces it, so after an
     * update the caller's own PhoneNumber instance is the one that later edits write into.
     */
    private var phoneNumber: PhoneNumber = PhoneNumber()

    init {
        initView(context)
    }

    fun setPhoneNumberWatcher(watcher: PhoneNumberCallback?) {
        phoneNumberWatcher = watcher
    }

    private fun clearText() {
        if (PatchProxy.proxy(
                        arrayOf<Any>(), this, changeQuickRedirect, false, 222).isSupported) {
            return
        }
        // Clearing the text fires afterTextChanged, which resets nationalNumber to 0 and notifies
        // the watcher. Focus and the keyboard are then restored so the user can retype at once.
        findViewById<DmtEditText>(R.id.accountInputPhoneEt)?.run {
            text?.clear()
            requestFocus()
            KeyboardUtils.showKeyboard(this)
        }
    }

    private fun bindFocusListener() {
        if (PatchProxy.proxy(
                        arrayOf<Any>(), this, changeQuickRedirect, false, 226).isSupported) {
            return
        }
        // Focus toggles the clear icon, because the icon is only shown while the field has focus.
        findViewById<DmtEditText>(R.id.accountInputPhoneEt).setOnFocusChangeListener { view, hasFocus ->
            if (PatchProxy.proxy(
                            arrayOf<Any?>(view, (if (hasFocus) 1 else 0).toByte()), this,
                            changeQuickRedirect, false, 219).isSupported) {
                return@setOnFocusChangeListener
            }
            setFocusState(this, hasFocus)
        }
        initInputField()
    }

    private fun initInputField() {
        if (PatchProxy.proxy(
                        arrayOf<Any>(), this, changeQuickRedirect, false, 230).isSupported) {
            return
        }
        // An empty field uses 16dp in the default typeface; any text switches it to 20dp in the
        // bundled regular font, the same rule afterTextChanged applies.
        if (findViewById<DmtEditText>(R.id.accountInputPhoneEt)?.text?.length == 0) {
            findViewById<DmtEditText>(R.id.accountInputPhoneEt)
                    ?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
            findViewById<DmtEditText>(R.id.accountInputPhoneEt)
                    ?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        } else {
            findViewById<DmtEditText>(R.id.accountInputPhoneEt)
                    ?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20F)
            findViewById<DmtEditText>(R.id.accountInputPhoneEt)?.typeface = ResourcesCompat.getFont(
                    context, R.font.font_pf_regular)
        }
        // Replaces the field's whole filter array, so filter below is the only input filter in
        // effect.
        findViewById<DmtEditText>(R.id.accountInputPhoneEt).filters = arrayOf(this)
        findViewById<DmtEditText>(R.id.accountInputPhoneEt).let {
            // Removing the watcher first keeps it registered only once, even if this setup runs
            // again.
            it.removeTextChangedListener(this)
            it.addTextChangedListener(this)
        }
    }


    private fun setPhoneNumber(number: PhoneNumber) {
        if (PatchProxy.proxy(
                        arrayOf<Any?>(number), this, changeQuickRedirect, false, 231).isSupported) {
            return
        }
        // setText triggers afterTextChanged, so the watcher also hears about a number set from
        // outside.
        findViewById<DmtEditText>(R.id.accountInputPhoneEt)?.setText(number.nationalNumber.toString())
        // Moves the cursor to the end of the new text, or to 0 if the text is unavailable.
        findViewById<DmtEditText>(R.id.accountInputPhoneEt)?.setSelection(
                findViewById<DmtEditText>(
                        R.id.accountInputPhoneEt)?.text?.length ?: 0)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        if (PatchProxy.proxy(
                        arrayOf<Any?>(editable), this, changeQuickRedirect, false, 233).isSupported) {
            return
        }
        try {
            // Spaces are stripped before parsing. An empty or non-numeric string makes toLong
            // throw; for example, "" throws NumberFormatException and the catch below stores 0L.
            val phoneStr = editable?.toString()?.replace(" ", "") ?: ""
            phoneNumber.nationalNumber =
                    phoneStr.toLong()
        } catch (e: NumberFormatException) {
            phoneNumber.nationalNumber = 0L
        }
        // Applies the same size and typeface switch as initInputField, on every edit.
        if (editable?.length == 0) {
            findViewById<DmtEditText>(R.id.accountInputPhoneEt)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                    16F)
            findViewById<DmtEditText>(R.id.accountInputPhoneEt)
                    ?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        } else {
            findViewById<DmtEditText>(R.id.accountInputPhoneEt)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                    20F)
            findViewById<DmtEditText>(R.id.accountInputPhoneEt)?.typeface = ResourcesCompat.getFont(
                    context, R.font.font_pf_regular)
        }

        // Uses the field's live focus, so typing or clearing without focus keeps the icon hidden.
        updateClearIcon(findViewById<DmtEditText>(R.id.accountInputPhoneEt)?.hasFocus() ?: false)
        phoneNumberWatcher?.onPhoneNumberChanged(phoneNumber)
    }

    /**
     * The icon is visible only when the field is focused and its text length is greater than 0.
     */
    private fun updateClearIcon(hasFocus: Boolean) {
        if (PatchProxy.proxy(
                        arrayOf<Any?>((if (hasFocus) 1 else 0).toByte()), this, changeQuickRedirect, false, 225).isSupported) {
            return
        }
        val isShowClearBtn = hasFocus && (findViewById<DmtEditText>(
                R.id.accountInputPhoneEt).text?.length
                ?: 0) > 0
        setVisible(
                findViewById<ImageView>(R.id.ivClearInput),
                isShowClearBtn)
    }

    /**
     * Ignores a number equal in both country code and national number, which stops a watcher that
     * echoes the reported number back from looping.
     */
    fun updatePhoneNumber(number: PhoneNumber) {
        if (PatchProxy.proxy(
                        arrayOf<Any?>(number), this, changeQuickRedirect, false, 232).isSupported) {
            return
        }
        if (number.countryCode != phoneNumber.countryCode || number.nationalNumber != phoneNumber.nationalNumber) {
            phoneNumber = number
            // A national number of 0 or less is shown as an empty field rather than as "0".
            if (number.nationalNumber > 0L) {
                setPhoneNumber(number)
            } else {
                findViewById<DmtEditText>(R.id.accountInputPhoneEt).setText("")
            }
        }
    }

    /**
     * Caps the field at 11 characters. It works out how much room the existing text leaves once
     * the replaced range is removed, then rejects, accepts or trims the insertion.
     */
    override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
    ): CharSequence? {
        val patchResult = PatchProxy.proxy(arrayOf(source, start, end, dest, dstart, dend), this, changeQuickRedirect, false, 228)
        if (patchResult.isSupported) {
            return patchResult.result as CharSequence?
        }
        if (dest == null || source == null) {
            return null
        }
        // At most 11 digits may be entered
        val keep = 11 - (dest.length - (dend - dstart))
        // keep is the room left. For example, dest length 7 with dstart == dend gives keep 4, so
        // pasting "56789" (start 0, end 5) takes the trim branch and returns "5678". A full
        // 11-character field gives keep 0, and "" rejects the input; null accepts the source
        // unchanged.
        return if (keep <= 0) {
            ""
        } else if (keep >= end - start) {
            null
        } else {
            var e0 = start + keep
            // Backs off one character so a surrogate pair is never split; if that leaves nothing
            // to keep, the insertion is dropped.
            if (Character.isHighSurrogate(source[e0 - 1])) {
                --e0
                if (e0 == start) {
                    return ""
                }
            }
            // In the trim branch only the characters '0' to '9' survive, and the result is cut
            // from start to e0 within this digit string, bounded by its length.
            val sb = StringBuilder()
            for (i in source.indices) {
                if (source[i] in '0'..'9') {
                    sb.append(source[i])
                }
            }
            return sb.subSequence(start, if (e0 > sb.length) sb.length else e0)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Static entry point used by the focus listener; it forwards to updateClearIcon.
         */
        @JvmStatic
        fun setFocusState(view: AccountPhoneNumberInputView, hasFocus: Boolean) {
            if (PatchProxy.proxy(arrayOf(view, (if (hasFocus) 1 else 0).toByte()), null, changeQuickRedirect, true, 223).isSupported) {
                return
            }
            view.updateClearIcon(hasFocus)
        }

        /**
         * Static entry point used by the clear icon's click listener; it forwards to clearText.
         */
        @JvmStatic
        fun clearInput(view: AccountPhoneNumberInputView) {
            if (PatchProxy.proxy(arrayOf(view), null, changeQuickRedirect, true, 227).isSupported) {
                return
            }
            view.clearText()
        }

    }

    private fun initView(context: Context) {
        if (PatchProxy.proxy(
                        arrayOf<Any?>(context), this, changeQuickRedirect, false, 224).isSupported) {
            return
        }
        // Inflating into this view must come before every findViewById, which looks up children of
        // the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.account_view_edit_phone, this)
        findViewById<ImageView>(R.id.ivClearInput).setOnClickListener {
            if (PatchProxy.proxy(
                            arrayOf<Any>(it), this,
                            changeQuickRedirect, false, 220).isSupported) {
                return@setOnClickListener

            }
            clearInput(this)
        }
        // Also runs initInputField, which installs the filter and the text watcher.
        bindFocusListener()
    }
}
