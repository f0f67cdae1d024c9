/*
 * Builds the content of a bottom sheet dialog once, in onCreate: it inflates the layout, hands the
 * root to DialogLayoutHelper, sets the navigation bar color and then runs updateViews. updateViews
 * hides the title and message views whose text is empty. It binds each non-null ButtonInfo to the
 * container stored in buttonViewIndexMap under the same array index, and shows or hides the cancel
 * row depending on cancelButton. The first button's background and divider then follow whether any
 * header text is visible. Each click listener set here dismisses the dialog through DialogHelper
 * when that button's dismissOnClick is true.
 */
package com.bytedance.ies.dmt.ui.dialog

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.bytedance.ies.dmt.ui.display.DialogHelper
import com.bytedance.ies.dmt.ui.display.DialogLayoutHelper
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bottom sheet with an optional title and message, a set of option buttons and an optional cancel
 * row. The title, message and buttons come from the constructor. buttonViewIndexMap is read in
 * onCreate for each set button, so it must be assigned before the dialog is first shown, or
 * reading it throws.
 */
class DmtBottomDialog protected constructor(context: Context, title: String, message: String, buttons: Array<ButtonInfo?>) : BottomSheetDialog(context) {
    /**
     * Describes one option. A null text clears the bound TextView, while a null textColor or
     * iconResId leaves the layout's own color or icon untouched. The tag is copied onto the
     * container view so the button can be found by tag later. dismissOnClick defaults to true, so
     * a click closes the dialog unless told otherwise.
     */
    data class ButtonInfo constructor(val text: String? = null, @ColorInt val textColor: Int? = null, @DrawableRes val iconResId: Int? = null, val dismissOnClick: Boolean = true, val tag: String? = null, val clickListener: View.OnClickListener? = null)

    /**
     * Click handler for the cancel row. It forwards the click to the listener of the dialog's
     * cancelButton, read from the dialog at click time, then dismisses only if
     * buttonInfo.dismissOnClick is true.
     */
    private class ButtonClickListener constructor(private val buttonInfo: ButtonInfo, private val layout: ConstraintLayout, private val dialog: DmtBottomDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.getCancelButton()?.clickListener?.onClick(v)
            if (buttonInfo.dismissOnClick) {
                DialogHelper.dismissDialog(dialog)
            }
        }
    }

    private fun applyNavigationBarColor() {
        // Window.navigationBarColor exists only from API 21, so older devices skip this step; the
        // safe call also skips it when the dialog has no window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window?.navigationBarColor = navigationBarColor
        }
    }

    private var titleText: String = title
    private fun getTitle(): String {
        return titleText
    }

    private var messageText: String = message
    private fun getMessage(): String {
        return messageText
    }

    private var buttons: Array<ButtonInfo?> = buttons
    private fun getButtons(): Array<ButtonInfo?> {
        return buttons
    }

    private var cancelButton: ButtonInfo? = null
    private fun getCancelButton(): ButtonInfo? {
        return cancelButton
    }

    /**
     * Read only by applyNavigationBarColor during onCreate, so it must be set before the dialog is
     * created to take effect.
     */
    private var navigationBarColor: Int = 0
    private fun getNavigationBarColor(): Int {
        return navigationBarColor
    }

    /**
     * Maps each index of buttons to the container view that shows it; updateViews fails with an
     * error for any non-null button whose index has no entry.
     */
    private lateinit var buttonViewIndexMap: Map<Int, ConstraintLayout>
    private fun getButtonViewIndexMap(): Map<Int, ConstraintLayout> {
        return buttonViewIndexMap
    }

    private fun updateViews() {
        val titleView: DmtTextView = findViewById<DmtTextView>(R.id.uikit_bottom_dialog_title)!!
        // An empty title hides the view instead of leaving a blank line; this visibility is
        // checked again at the end of updateViews to choose the header layout.
        if (getTitle().isEmpty()) {
            titleView.visibility = View.GONE
        } else {
            titleView.text = getTitle()
        }
        val messageView: DmtTextView = findViewById<DmtTextView>(R.id.uikit_bottom_dialog_message)!!
        if (getMessage().isEmpty()) {
            messageView.visibility = View.GONE
        } else {
            messageView.text = getMessage()
        }
        // Null entries are skipped, so their containers keep whatever visibility the layout gives
        // them; for example, buttons [a, null, c] binds only containers 0 and 2.
        buttons.forEachIndexed { index, button ->
            button?.also {
                (buttonViewIndexMap[index]
                    ?: error("Size of buttonViewIndexMap map must match with MAX_OPTION_BUTTONS_SIZE")).also {
                    bindButton(it, button)
                }
            }
        }
        val cancelButtonView: ConstraintLayout = findViewById<ConstraintLayout>(R.id.cancel_container)!!
        val cancelButton = getCancelButton()
        // The cancel divider is shown and hidden together with the cancel row, so the two stay in
        // step.
        if (cancelButton != null) {
            cancelButtonView.visibility = View.VISIBLE

            val cancelDivider: View = findViewById<View>(R.id.uikit_bottom_dialog_cancel_divider)!!
            cancelDivider.visibility = View.VISIBLE

            val cancelText: DmtTextView = findViewById<DmtTextView>(R.id.uikit_bottom_dialog_buttom_text)!!
            cancelText.text = cancelButton.text

            // Without an iconResId the cancel icon keeps the image set in the layout.
            cancelButton.iconResId?.apply {
                val icon: AppCompatImageView = findViewById<AppCompatImageView>(R.id.cancel_icon)!!
                icon.setImageResource(this)
            }

            cancelButtonView.setOnClickListener(ButtonClickListener(cancelButton, cancelButtonView, this))
        } else {
            cancelButtonView.visibility = View.GONE

            val cancelDivider: View = findViewById<View>(R.id.uikit_bottom_dialog_cancel_divider)!!
            cancelDivider.visibility = View.GONE
        }

        // Without title and message the header is hidden and the first button takes the top background.
        if (titleView.visibility == View.VISIBLE || messageView.visibility == View.VISIBLE) {
            // With header text present, button 1 gets the top background and a divider separating
            // it from the header.
            val topGroup = findViewById<View>(R.id.uikit_bottom_dialog_top_group)!!
            topGroup.visibility = View.VISIBLE

            val button1Divider: View = findViewById<View>(R.id.uikit_bottom_dialog_button1_divider)!!
            button1Divider.visibility = View.VISIBLE
            val button1Container: ConstraintLayout = findViewById<ConstraintLayout>(R.id.uikit_bottom_dialog_button1)!!
            button1Container.background = ContextCompat.getDrawable(context, R.drawable.bg_dmt_bottom_top)
        } else {
            val topGroup = findViewById<View>(R.id.uikit_bottom_dialog_top_group)!!
            topGroup.visibility = View.GONE
            val button1Divider: View = findViewById<View>(R.id.uikit_bottom_dialog_button1_divider)!!
            button1Divider.visibility = View.GONE
            val button1Container: ConstraintLayout = findViewById<ConstraintLayout>(R.id.uikit_bottom_dialog_button1)!!
            button1Container.background = ContextCompat.getDrawable(context, R.drawable.bg_dmt_bottom_single_button)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must run before updateViews, because every findViewById there is asserted
        // non-null and would throw on a view the layout lacks.
        setContentView(R.layout.layout_dmt_bottom_dialog)

        DialogLayoutHelper.setupRootLayout(this, findViewById<LinearLayout>(R.id.uikit_dialog_root_layout)!!)

        applyNavigationBarColor()

        updateViews()
    }

    /**
     * Fills each direct TextView and ImageView child of container from buttonInfo; children lists
     * only one level, so nested views are not reached. The ImageView is made visible only when an
     * icon is given, and the container itself is always made visible, so unbound containers stay
     * as the layout sets them.
     */
    private fun bindButton(container: ViewGroup, buttonInfo: ButtonInfo) {
        container.children.forEach { child ->
            if (child is TextView) {
                child.text = buttonInfo.text
                buttonInfo.textColor?.also {
                    child.setTextColor(it)
                }
            } else if (child is ImageView) {
                buttonInfo.iconResId?.also {
                    child.visibility = View.VISIBLE
                    child.setImageResource(it)
                }
            }
        }
        container.tag = buttonInfo.tag
        container.visibility = View.VISIBLE

        // The caller's listener runs first, and only then does DialogHelper dismiss the dialog.
        container.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                buttonInfo.clickListener?.onClick(v)
                if (buttonInfo.dismissOnClick) {
                    DialogHelper.dismissDialog(this@DmtBottomDialog)
                }
            }
        })
    }

    private companion object

}
