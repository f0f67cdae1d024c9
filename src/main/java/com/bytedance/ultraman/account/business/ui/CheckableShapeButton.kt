/*
 * Keeps a checked flag for a button, flips it on each click, and swaps between a yellow background
 * when checked and a gray one when not. setChecked is the single path for changes. It ignores
 * calls that would not change the state, and otherwise notifies the listener registered with
 * setOnCheckedChangeListener before updating the background.
 */
package com.bytedance.ultraman.account.business.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtButton
import com.bytedance.ultraman.account.R
import com.bytedance.ultraman.utils.getDrawableById

class CheckableShapeButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DmtButton(context, attributeSet, defStyleAttr), Checkable {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Starts false, and only setChecked writes it.
     */
    private var checked: Boolean = false
    private var checkedChangeListener: ((Boolean) -> Unit)? = null

    init {
        setupClickListener()
    }

    override fun isChecked(): Boolean {
        return this.checked
    }

    private fun setupClickListener() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 270).isSupported) {
            // Since checked is still false, this call matches the current state and returns early,
            // so it neither notifies the listener nor sets a background.
            setChecked(this.checked)
            setOnClickListener { toggle() }
        }
    }

    override fun toggle() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 274).isSupported) {
            setChecked(!this.checked)
        }
    }

    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) {
        if (!PatchProxy.proxy(arrayOf<Any?>(listener), this, quickRedirect, false, 273).isSupported) {
            this.checkedChangeListener = listener
        }
    }

    override fun setChecked(checked: Boolean) {
        // The boolean is passed to PatchProxy as a byte, 1 or 0. The equality check makes repeated
        // calls with the same value do nothing, so the listener fires only on real changes.
        if (PatchProxy.proxy(arrayOf<Any?>(if (checked) 1.toByte() else 0.toByte()), this, quickRedirect, false, 275).isSupported || this.checked == checked) {
            return
        }
        this.checked = checked
        val listener = this.checkedChangeListener
        if (listener != null) {
            // The listener runs before the background changes, so it sees the new checked value
            // while the old drawable is still in place.
            listener.invoke(checked)
        }
        if (checked) {
            setBackground(getDrawableById(R.drawable.yellow_button_style))
            requestLayout()
            return
        }
        setBackground(getDrawableById(R.drawable.gray_button_style))
    }
}
