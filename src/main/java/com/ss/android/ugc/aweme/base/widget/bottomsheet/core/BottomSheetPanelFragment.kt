/*
 * Hosts a panel in a bottom sheet dialog, built from a BottomSheetConfigure taken from the
 * arguments and a style from createPanelStyle. Both dismiss calls first try to slide the sheet to
 * its hidden state through the dialog's behavior. They fall back to a plain dialog dismiss only
 * when the dialog is not a BottomSheetPanelDialog or has no behavior. Each state change of the
 * dialog is passed, together with this fragment, to a view model shared across the hosting
 * activity, where other code can observe it.
 */
package com.ss.android.ugc.aweme.base.widget.bottomsheet.core

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ss.android.ugc.aweme.base.widget.bottomsheet.BottomSheetPanelHost
import com.ss.android.ugc.aweme.base.widget.bottomsheet.anim.AnimateInterpolatorFactory
import com.ss.android.ugc.aweme.base.widget.bottomsheet.anim.BottomSheetPanelStyles
import com.ss.android.ugc.aweme.base.widget.bottomsheet.listener.BottomSheetStateChangeListener

open class BottomSheetPanelFragment : BottomSheetDialogFragment(), BottomSheetPanelHost {
    private var contentFragment: Fragment? = null
    /**
     * Set in onCreate; reading it earlier throws, so onCreateDialog depends on onCreate having run
     * first.
     */
    private lateinit var configure: BottomSheetConfigure
    /**
     * Resolved on first use; if the context is not an AppCompatActivity it stays null and state
     * updates are dropped.
     */
    private val viewModelLazy =
        lazy { (context as? AppCompatActivity)?.let { obtainStateStore(it) as BottomSheetPanelStateViewModel } }
    private val stateViewModel: BottomSheetPanelStateViewModel? get() = viewModelLazy.value
    /**
     * Remembers which dismiss variant was requested, so that dismissPanel can finish with the
     * matching super call.
     */
    private var allowStateLoss = false

    @LayoutRes
    protected open fun getLayoutId(): Int = R.layout.bottom_sheet_panel_content_view
    protected open fun createPanelStyle(): AnimateInterpolatorFactory = BottomSheetPanelStyles.DEFAULT

    override fun dismiss() {
        // hidePanel returns false when it could not drive the sheet, and only then is the dialog
        // closed directly.
        if (!hidePanel(false)) {
            super.dismiss()
        }
    }

    override fun dismissAllowingStateLoss() {
        if (!hidePanel(true)) {
            super.dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Clears the window dim flag so the content behind the dialog is not darkened.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    open fun setStateChangeListener(iBottomSheetStateChangeListener: BottomSheetStateChangeListener) {
        (dialog as? BottomSheetPanelDialog)?.addStateChangeListener(iBottomSheetStateChangeListener)
    }

    private fun hidePanel(allowingStateLoss: Boolean): Boolean {
        allowStateLoss = allowingStateLoss
        val bottomSheetPanelDialog = dialog as? BottomSheetPanelDialog
        bottomSheetPanelDialog?.behavior?.let { behavior ->
            if (behavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                dismissPanel()
            } else {
                behavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
            return true
        }
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A non-null savedInstanceState means the child fragment manager restores the content
        // itself, so adding it again would create a duplicate.
        if (contentFragment != null && savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.content, contentFragment!!)
                .commitAllowingStateLoss()
        }
        // This runs after onCreateDialog, so the dialog exists here; setStateChangeListener does
        // nothing if the dialog is not a BottomSheetPanelDialog.
        setStateChangeListener(object : BottomSheetStateChangeListener {
            override fun onShow() {
                stateViewModel?.updateState(this@BottomSheetPanelFragment, BottomSheetState.STATE_SHOW)
            }

            override fun onCollapse() {
                stateViewModel?.updateState(this@BottomSheetPanelFragment, BottomSheetState.STATE_COLLAPSE)
            }

            override fun onExpand() {
                stateViewModel?.updateState(this@BottomSheetPanelFragment, BottomSheetState.STATE_EXPAND)
            }

            override fun onDismiss(closeType: String) {
                stateViewModel?.updateState(this@BottomSheetPanelFragment, BottomSheetState.STATE_DISMISS)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configure = arguments?.getSerializable("extra_key_configure") as? BottomSheetConfigure
            ?: BottomSheetConfigure()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetPanelDialog(context!!, R.style.FullScreenBottomSheetDialog, configure, createPanelStyle())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Called before super.onViewCreated because window features must be requested before the
        // dialog's content is installed.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun dismissPanel() {
        if (allowStateLoss) {
            super.dismissAllowingStateLoss()
        } else {
            super.dismiss()
        }
    }

    companion object
}
