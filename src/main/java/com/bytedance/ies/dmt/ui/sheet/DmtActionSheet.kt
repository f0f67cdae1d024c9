/*
 * A bottom sheet fragment that lists ActionItems under an optional title and message, with a
 * cancel button that dismisses it. Callers set title, message and items before the view is
 * created. onViewCreated reads them once to fill the header and inflate one row per item into the
 * item container, so later changes do not update a sheet already shown. Tapping a row dismisses
 * the sheet and then runs that item's action. Each dismissal is passed to every listener in
 * dismissListeners after the fragment's own handling.
 */
package com.bytedance.ies.dmt.ui.sheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DmtActionSheet() : BottomSheetDialogFragment() {
    var title: CharSequence? = null
    var message: CharSequence? = null

    private var titleView: TextView? = null
    private var messageView: TextView? = null
    private var itemContainer: LinearLayout? = null

    var items = ArrayList<ActionItem>()
    val dismissListeners = ArrayList<DialogInterface.OnDismissListener>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Supplies a BottomSheetDialog built with the action sheet theme, so the sheet's styling
        // comes from that style rather than the default.
        return BottomSheetDialog(requireContext(), R.style.Theme_ActionSheet_Design_BottomSheetDialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Listeners run in the order they were added, after super has done the fragment's own
        // dismiss handling.
        dismissListeners.forEach { it.onDismiss(dialog) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val header: View = view.findViewById<LinearLayout>(R.id.action_sheet_header)
        titleView = header.findViewById<TextView>(R.id.action_sheet_title)
        messageView = header.findViewById<TextView>(R.id.action_sheet_message)
        val divider: View = header.findViewById(R.id.action_sheet_divider_2)
        // This divider is always set INVISIBLE, which hides it but still reserves its space,
        // unlike GONE.
        divider.visibility = View.INVISIBLE
        // Only null hides the title; an empty string still leaves a visible, empty view.
        if (title != null) {
            titleView?.text = title
            titleView?.visibility = View.VISIBLE
        } else {
            titleView?.visibility = View.GONE
        }
        if (message != null) {
            messageView?.text = message
            messageView?.visibility = View.VISIBLE
        } else {
            messageView?.visibility = View.GONE
        }
        // With neither text set, the whole header, including its dividers, is removed from layout.
        if (title == null && message == null) {
            header?.visibility = View.GONE
        }
        val cancelButton: View = view.findViewById<TextView>(R.id.action_sheet_cancel)
        // dismissAllowingStateLoss lets the dismissal go through even after the host activity has
        // saved its state.
        cancelButton.setOnClickListener { dismissAllowingStateLoss() }

        itemContainer = view.findViewById(R.id.action_sheet_item_container)
        items.forEachIndexed { _, item ->
            val itemView: View = LayoutInflater.from(context).inflate(R.layout.action_sheet_item, itemContainer, false)
            itemView.setOnClickListener(ItemClickListener(item, this))
            val itemTitleView: TextView = itemView.findViewById(R.id.action_sheet_title)
            val itemSubtitleView: TextView = itemView.findViewById(R.id.action_sheet_message)
            if (item.title != null) {
                itemTitleView.text = item.title
                itemTitleView.visibility = View.VISIBLE
            } else {
                itemTitleView.visibility = View.GONE
            }
            if (item.subtitle != null) {
                itemSubtitleView.text = item.subtitle
                itemSubtitleView.visibility = View.VISIBLE
            } else {
                itemSubtitleView.visibility = View.GONE
            }
            // Highlighting only overrides the title color; false leaves the color from the item
            // layout.
            if (item.highlighted) {
                itemTitleView.setTextColor(ContextCompat.getColor(requireContext(), R.color.action_sheet_item_highlighted_text))
            }
            itemContainer?.addView(itemView)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_dmt_action_sheet, container, false)
    }

    class ActionItem {
        var title: CharSequence? = null
        var subtitle: CharSequence? = null
        var highlighted: Boolean = false
        /**
         * Receives the tapped row view and the sheet; it is invoked after dismissal has been
         * requested.
         */
        var action: ((view: View, sheet: BottomSheetDialogFragment) -> Unit)? = null
    }

    private class ItemClickListener(private val item: ActionItem, private val sheet: DmtActionSheet) : View.OnClickListener {
        override fun onClick(v: View) {
            // Dismissal is requested before the action runs, so an action that opens another
            // dialog does so while this sheet is already closing.
            sheet.dismissAllowingStateLoss()
            item.action?.invoke(v, sheet)
        }
    }

}
