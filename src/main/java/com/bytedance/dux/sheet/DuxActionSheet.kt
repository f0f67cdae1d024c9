/*
 * Bottom sheet that shows an optional title and subtitle header, one row per ActionItem and a
 * cancel action. onCreateDialog reuses the parent's DuxBottomSheetDialog but makes it
 * non-hideable, and onCreateView inflates the layout. onViewCreated then reads title, subTitle and
 * items once to fill the header and build the rows, so they must hold their values before the view
 * is created. Tapping cancel or a row dismisses the sheet, and onDismiss passes the dialog on to
 * every registered dismiss listener.
 */
package com.bytedance.dux.sheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bytedance.dux.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DuxActionSheet : DuxSheet() {
    companion object

    /**
     * A null title hides the header title view; title and subTitle both null hide the whole header
     * container.
     */
    private var title: CharSequence? = null
    private var subTitle: CharSequence? = null
    private var titleView: TextView? = null
    private var subTitleView: TextView? = null
    private var itemContainer: LinearLayout? = null
    /**
     * Rows are added in list order; an empty list leaves the item container empty.
     */
    private var items: ArrayList<ActionItem> = ArrayList()

    /**
     * Called in insertion order, each after the base class has handled the dismiss.
     */
    private val dismissListeners: ArrayList<DialogInterface.OnDismissListener> =
        arrayListOf()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because DuxSheet.onCreateDialog builds a DuxBottomSheetDialog; any other
        // dialog type would throw ClassCastException here.
        val bottomSheetDialog =
            super.onCreateDialog(savedInstanceState) as DuxBottomSheetDialog
        bottomSheetDialog.behavior.apply {
            // With hiding disabled, dragging the sheet down does not close it; the cancel and row
            // clicks close it instead.
            isHideable = false
        }
        return bottomSheetDialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListeners.forEach {
            it.onDismiss(dialog)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<LinearLayout>(R.id.container).apply {
            titleView = findViewById(R.id.action_sheet_title)
            subTitleView = findViewById(R.id.action_sheet_sub_title)
            // INVISIBLE keeps the divider's space in the layout while not drawing it.
            findViewById<View>(R.id.divider).apply {
                visibility = View.INVISIBLE
            }

            if (title != null) {
                titleView?.text = title
                titleView?.visibility = View.VISIBLE
            } else {
                titleView?.visibility = View.GONE
            }

            if (subTitle != null) {
                subTitleView?.text = subTitle
                subTitleView?.visibility = View.VISIBLE
            } else {
                subTitleView?.visibility = View.GONE
            }

            if (title == null && subTitle == null) {
                visibility = View.GONE
            }
        }

        view.findViewById<TextView>(R.id.action_cancel).apply {
            setOnClickListener {
                // Allowing state loss lets the tap dismiss even after the host has saved its
                // instance state.
                dismissAllowingStateLoss()
            }
        }

        itemContainer = view.findViewById<LinearLayout>(R.id.action_sheet_item_container)
            .apply {
                // Rows are inflated with the container as parent but not attached, so they get its
                // layout params, then added one by one below.
                items.forEach { actionItem ->
                    val itemView = LayoutInflater.from(this@DuxActionSheet.context).inflate(
                        R.layout.component_action_sheet_item,
                        this,
                        false
                    ).apply {
                        setOnClickListener {
                            // The sheet is dismissed before the item's listener runs; the listener
                            // receives the tapped row view and this sheet.
                            dismissAllowingStateLoss()
                            actionItem.clickListener?.invoke(it, this@DuxActionSheet)
                        }
                        val titleView = findViewById<TextView>(R.id.action_sheet_title)
                        val subTitleView =
                            findViewById<TextView>(R.id.action_sheet_sub_title)

                        if (actionItem.title != null) {
                            titleView.text = actionItem.title
                            titleView.visibility = View.VISIBLE
                        } else {
                            titleView.visibility = View.GONE
                        }

                        if (actionItem.subTitle != null) {
                            subTitleView.text = actionItem.subTitle
                            subTitleView.visibility = View.VISIBLE
                        } else {
                            subTitleView.visibility = View.GONE
                        }

                        // Highlighted rows tint only the title with err_400; the subtitle color is
                        // not touched here.
                        if (actionItem.highlighted) {
                            titleView.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    com.bytedance.dux.R.color.err_400
                                )
                            )
                        }
                    }
                    addView(itemView)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        inflater.inflate(R.layout.component_action_sheet, container, false)

    private class ActionItem(
        val title: CharSequence? = null,
        val subTitle: CharSequence? = null,
        val highlighted: Boolean = false,
        val clickListener: ((View, BottomSheetDialogFragment) -> Unit)? = null,
    )
}
