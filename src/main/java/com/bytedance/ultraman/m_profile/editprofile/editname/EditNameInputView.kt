/*
 * Provides a name input field capped at 15 characters, with a clear icon and a hint that names the
 * same cap. Construction inflates the layout, wires the clear icon and the focus listener,
 * installs the length filter, and registers this view as the field's own TextWatcher. From then
 * on, every edit runs afterTextChanged, which passes the full text to the callback set through
 * setInputWatcher and refreshes the clear icon. Lifecycle callbacks drive focus: onResume focuses
 * the field after a delay, and onPause clears it. Each method first checks PatchProxy and returns
 * early when it reports the call as supported.
 */
package com.bytedance.ultraman.m_profile.editprofile.editname

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtEditText
import com.bytedance.ultraman.m_profile.R
import com.bytedance.ultraman.uikits.shape.ShapeConstraintLayout
import com.bytedance.mivezo.uikits.utils.TextLengthFilter
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.mivezo.utils.SimpleLifecycleObserver
import com.bytedance.ultraman.utils.setVisible
import com.ss.android.ugc.aweme.base.utils.KeyboardUtils

class EditNameInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ShapeConstraintLayout(context, attrs, defStyleAttr), TextWatcher, SimpleLifecycleObserver {

    companion object {

        private var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    init {
        initView(context)
    }

    private fun initView(context: Context) {

        // Everything below, including the clear-icon listener and the filter setup, is skipped
        // when this check returns early.
        if (PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 7459).isSupported) {
            return
        }

        LayoutInflater.from(context).inflate(R.layout.m_profile_view_name_input, this as ViewGroup)

        // Tapping the icon empties the field and puts focus back on it, so the user can type a new
        // name at once.
        findViewById<ImageView>(R.id.m_profile_edit_profile_clear_icon).setOnClickListener(fun (view: View?) {
            if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 7453).isSupported) {
                return
            }

            clearInputText()
        })

        setupInputView()
    }

    override fun afterTextChanged(editable: Editable?) {

        // The watcher callback and the icon refresh only run when the proxy check does not return
        // early.
        if (PatchProxy.proxy(arrayOf(editable), this, changeQuickRedirect, false, 7472).isSupported) {
            return
        }

        try {
            // A null editable reaches the watcher as an empty string, so the callback always
            // receives a non-null value.
            val inputText = editable?.toString() ?: ""
            inputWatcher?.invoke(inputText)
        } catch (e: NumberFormatException) {
        }

        // The icon is refreshed after every edit, using the current focus state. Typing the first
        // character into a focused field shows the icon, and deleting the last one hides it.
        updateClearIcon(findViewById<DmtEditText>(R.id.inputNameEt)?.hasFocus() ?: false)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onCreate() {

        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7460).isSupported) {
            return
        }

        super.onCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() {

        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7458).isSupported) {
            return
        }

        super.onStart()
    }

    override fun onResume() {

        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7465).isSupported) {
            return
        }

        super.onResume()

        // Focus the input and show the keyboard after a short delay
        postDelayed( fun() {

            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7454).isSupported) {
                return
            }

            findViewById<DmtEditText>(R.id.inputNameEt)?.apply {
                requestFocus()
                KeyboardUtils.b(this)
            }
        }, 500)
    }

    /**
     * Holds the callback registered by setInputWatcher. It is invoked from afterTextChanged with
     * the whole current text, and a null value means nothing is notified.
     */
    private var inputWatcher: ((String) -> Unit)? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop() {

        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7455).isSupported) {
            return
        }

        super.onStop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {

        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7470).isSupported) {
            return
        }

        super.onDestroy()
    }

    override fun onPause() {

        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7471).isSupported) {
            return
        }

        super.onPause()
        // Dropping focus on pause also hides the clear icon, through the focus listener.
        clearInputFocus()
    }

    fun clearInputFocus() {

        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7466).isSupported) {
            return
        }

        // This is public, so callers outside the view can drop focus as well as onPause.
        findViewById<DmtEditText>(R.id.inputNameEt)?.apply {
            clearFocus()
            KeyboardUtils.c(this)
        }
    }

    private fun clearInputText() {

        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7457).isSupported) {
            return
        }

        findViewById<DmtEditText>(R.id.inputNameEt)?.apply {
            // Clearing the text fires afterTextChanged with an empty string. The watcher sees the
            // empty name and the icon hides.
            text?.clear()
            requestFocus()
            KeyboardUtils.b(this)
        }
    }

    fun setInputText(name: String) {

        if (PatchProxy.proxy(arrayOf(name), this, changeQuickRedirect, false, 7464).isSupported) {
            return
        }

        // setText runs the TextWatcher registered during setup, so the inputWatcher callback also
        // fires for text set by code.
        findViewById<DmtEditText>(R.id.inputNameEt)?.setText(name)

        findViewById<DmtEditText>(R.id.inputNameEt)?.apply {
            // Moves the cursor to the end of the new text. For "Alice" the selection becomes 5.
            setSelection(this.text?.length ?: 0)
        }
    }

    private fun setupInputView() {

        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7462).isSupported) {
            return
        }

        findViewById<DmtEditText>(R.id.inputNameEt).setOnFocusChangeListener(fun(edit: View, isFocus: Boolean) {
            if (PatchProxy.proxy(arrayOf(edit, isFocus), this, changeQuickRedirect, false, 7451).isSupported) {
                return
            }

            updateClearIcon(isFocus)
        })

        findViewById<DmtEditText>(R.id.inputNameEt).apply {
            // The 15 in the hint must match the limit given to TextLengthFilter and the toast
            // below, or the hint will state a different cap than the one enforced.
            hint = context.getString(R.string.m_profile_edit_profile_input_hint, 15)
            setupTextWatcher()
        }
    }

    private fun setupTextWatcher() {

        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7469).isSupported) {
            return
        }

        TextLengthFilter(15).apply {
            setCallback(callback@{

                if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7452).isSupported) {
                    return@callback
                }

                ToastHelper.showToast(context.getString(R.string.m_profile_edit_profile_input_max_toast, 15))
            })
        }.let {
            // Assigning a new array replaces any filters the layout set on the field, leaving only
            // this length filter.
            findViewById<DmtEditText>(R.id.inputNameEt).filters = arrayOf<InputFilter>(it)
        }

        findViewById<DmtEditText>(R.id.inputNameEt).apply {
            // Removing before adding keeps this view registered once, even if the setup runs more
            // than once, so afterTextChanged never fires twice per edit.
            removeTextChangedListener(this@EditNameInputView)
            addTextChangedListener(this@EditNameInputView)
        }
    }

    private fun updateClearIcon(hasFocus: Boolean) {

        if (PatchProxy.proxy(arrayOf(hasFocus), this, changeQuickRedirect, false, 7461).isSupported) {
            return
        }

        // The icon shows only when the field is focused and not empty. A focused empty field, or
        // an unfocused one holding "Bob", hides it.
        val needShowClearIcon = hasFocus && (findViewById<DmtEditText>(R.id.inputNameEt).text?.length
                ?: 0) > 0

        findViewById<ImageView>(R.id.m_profile_edit_profile_clear_icon).setVisible(needShowClearIcon)
    }

    fun setInputWatcher(callback: ((String) -> Unit)?) {
        inputWatcher = callback
    }

}
