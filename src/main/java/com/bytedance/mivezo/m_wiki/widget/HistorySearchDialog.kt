/*
 * Shows recent search history as a bottom sheet, with the entries wrapping in a flex layout of at
 * most six rows. onCreate runs inside the first super.show() and sets the list margins and binds
 * the clear and back buttons. show() then styles the sheet and rebuilds the list from
 * SearchHistoryManager, so each show reads a fresh snapshot. Tapping an entry closes the sheet.
 * Clearing goes through a confirm dialog that wipes the stored history and closes the sheet too.
 */
package com.bytedance.mivezo.m_wiki.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.dmt.ui.toast.DmtToast
import com.bytedance.mivezo.m_settings.dialog.DialogHelper
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper
import com.bytedance.mivezo.m_wiki.R
import com.bytedance.ultraman.m_wiki.adapter.SearchHistoryAdapter
import com.bytedance.mivezo.m_wiki.model.SearchHistoryItem
import com.bytedance.mivezo.m_wiki.util.MyFlexboxLayoutManager
import com.bytedance.mivezo.m_wiki.util.SearchHistoryManager
import com.bytedance.mivezo.uikits.BaseBottomSheetDialog
import com.bytedance.ultraman.uikits.SimpleConfirmDialog
import com.bytedance.ultraman.utils.getDimenPixelSize
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.modifyMarginParams
import com.bytedance.ultraman.utils.toPx
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetDialog

class HistorySearchDialog(context: Context, @StyleRes style: Int = 0) : BaseBottomSheetDialog(context, style) {
    override fun getLayoutId(): Int {
        return R.layout.m_wiki_dialog_layout_history_search_result
    }

    companion object {
        /**
         * Returns without styling when the dialog is not a Dialog. A BottomSheetDialog gets the
         * bottom-sheet style, and any other dialog is passed with a null style.
         */
        fun applySheetStyle(dialog: BaseBottomSheetDialog) {
            val safeDialog = dialog as? Dialog ?: return
            if (safeDialog is BottomSheetDialog) {
                DialogHelper.show(safeDialog, EyeProtectionHelper.DialogStyle.BOTTOM_SHEET)
            } else {
                DialogHelper.show(safeDialog, null)
            }
        }
    }

    private fun onHistoryItemClickListener() {
        dismiss()
    }

    private fun setupItemMargins() {
        // The RecyclerView margin plus each item's own margin adds up to the content padding. For
        // example, a padding of 16 px and an item margin of 4 px give 12 px here, so the outer
        // item edges still sit 16 px in.
        val itemPadding = getDimenPixelSize(R.dimen.m_wiki_history_content_padding) - getDimenPixelSize(R.dimen.m_wiki_history_item_margin)
        findViewById<RecyclerView>(R.id.recyclerView)!!.modifyMarginParams {
            setMarginStart(itemPadding)
            setMarginEnd(itemPadding)
            // The item margin is subtracted here too, so the first row starts 20.toPx() below the
            // header.
            topMargin = 20.toPx() - getDimenPixelSize(R.dimen.m_wiki_history_item_margin)
        }
    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.iv_clean)!!.setOnClickListener(ClearHistoryClickListener(this))
        findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener { dismiss() }
    }

    // Asks for confirmation before clearing the search history.
    private class ClearHistoryClickListener(
        private val owner: HistorySearchDialog
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Ends here whenever isDebounced yields null, before any dialog is built.
            v.isDebounced() ?: return
            val dialog = SimpleConfirmDialog.Builder(owner.context).apply {
                setTitle(getStringById(R.string.m_wiki_clean_history_title))
                // The negative button carries the confirm label and does the clearing. The
                // positive button carries the cancel label and only closes the confirm dialog.
                setNegativeText(getStringById(R.string.m_common_confirm))
                setPositiveText(getStringById(R.string.m_common_cancel))
                setNegativeCallback {
                    SearchHistoryManager.clearHistory()
                    // Closes the history sheet as well, because its list is not rebuilt after
                    // clearing and would still show the old entries.
                    owner.dismiss()
                    DmtToast.makeToast(context, R.string.m_wiki_history_cleared).show()
                }
                setPositiveCallback { dialog -> dialog.dismiss() }
            }.build()
            showStyledDialog(dialog)
        }

        companion object {
            fun showStyledDialog(dialog: SimpleConfirmDialog) {
                // The dialog is shown before it is styled, in the same order as the outer show().
                dialog.show()
                if (dialog is BottomSheetDialog) {
                    DialogHelper.show(dialog, EyeProtectionHelper.DialogStyle.BOTTOM_SHEET)
                } else {
                    DialogHelper.show(dialog, null)
                }
            }
        }
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerView)!!.apply {
            layoutManager = MyFlexboxLayoutManager(this@HistorySearchDialog.context).apply {
                setFlexDirection(FlexDirection.ROW)
                setFlexWrap(FlexWrap.WRAP)
                setJustifyContent(JustifyContent.FLEX_START)
                setMaxLines(6)
            }

            // Copies the history into a new mutable list, which is passed to both the adapter
            // constructor and setData.
            val list = mutableListOf<SearchHistoryItem>()
            list.addAll(SearchHistoryManager.getRecentHistory())
            // Entry taps call onHistoryItemClickListener, which dismisses the sheet.
            val adapter = SearchHistoryAdapter(this@HistorySearchDialog.context, list, this@HistorySearchDialog::onHistoryItemClickListener)
            setAdapter(adapter)
            adapter.setData(list)
        }
    }

    override fun show() {
        // super.show() runs onCreate on the first show, so the views looked up in
        // setupRecyclerView exist by then.
        super.show()
        applySheetStyle(this)

        setupRecyclerView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupItemMargins()

        bindClickListeners()
    }
}
