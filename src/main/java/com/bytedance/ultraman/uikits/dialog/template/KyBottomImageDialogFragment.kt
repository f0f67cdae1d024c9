/*
 * Renders a KyDialogModel as a bottom sheet with a top image, title, subtitle and cancel and
 * confirm buttons, and answers the DialogProvider queries from the same model. Once the sheet's
 * view is ready, onViewReady sets margins and rounded corners, then bindModel fills the views and
 * wires clicks before configureDialog sets outside-touch handling. Queries such as priority, drag,
 * back press and context read the model and fall back to defaults when it or a field is null. As
 * in the model class, every method, click listener and lambda first consults PatchProxy.proxy and
 * returns early when it reports isSupported.
 */
package com.bytedance.ultraman.uikits.dialog.template

import android.content.Context
import android.view.View
import android.widget.TextView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.ultraman.uikits.R
import com.bytedance.mivezo.uikits.dialog.BaseBottomSheetDialogFragment
import com.bytedance.ultraman.uikits.dialog.DialogPriority
import com.bytedance.ultraman.uikits.dialog.DialogProvider
import com.bytedance.ultraman.uikits.dialog.DialogUtils
import com.bytedance.ultraman.uikits.dialog.KyDialogModel
import com.bytedance.ultraman.uikits.shape.ShapeButton
import com.bytedance.ultraman.utils.dp
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.modifyMarginParams
import com.bytedance.ultraman.utils.setImageOrHide
import com.bytedance.ultraman.utils.setRoundCorners
import com.bytedance.ultraman.utils.setTextOrHide

/**
 * Open, with open view getters and an overridable layout id, so a subclass can use another layout
 * while reusing binding and dialog setup.
 */
open class KyBottomImageDialogFragment : BaseBottomSheetDialogFragment(), DialogProvider {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Source for getDialogConfig; while it is null, show2 does nothing, nothing is bound, and the
     * queries return their defaults.
     */
    private var model: KyDialogModel? = null

    override fun getDialogConfig(): KyDialogModel? = model

    /**
     * Shows only when both the model and its weakly held Context are present; otherwise returns
     * silently.
     */
    override fun show2() {
        val redirect = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11926)
        if (redirect.isSupported) {
            return
        }
        getDialogConfig()?.getContext()?.let { showFrom(it) }
    }

    override fun getLayoutId(): Int? {
        val redirect = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11935)
        if (redirect.isSupported) {
            return (redirect.result as Int?)
        }
        return R.layout.ky_dialog_bottom_image
    }

    /**
     * Each view getter looks up the fragment's view, so all of them return null before the view is
     * created or after it is destroyed.
     */
    open fun getTopImageView(): SmartImageView? {
        val redirect = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11927)
        if (redirect.isSupported) {
            return (redirect.result as SmartImageView?)
        }
        return view?.findViewById(R.id.dialog_bottom_image_top)
    }

    open fun getTitleView(): TextView? {
        val redirect = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11928)
        if (redirect.isSupported) {
            return (redirect.result as TextView?)
        }
        return view?.findViewById(R.id.dialog_bottom_image_title)
    }

    open fun getSubTitleView(): TextView? {
        val redirect = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11920)
        if (redirect.isSupported) {
            return (redirect.result as TextView?)
        }
        return view?.findViewById(R.id.dialog_bottom_image_subtitle)
    }

    open fun getCancelView(): TextView? {
        val redirect = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11922)
        if (redirect.isSupported) {
            return (redirect.result as TextView?)
        }
        return view?.findViewById(R.id.dialog_bottom_image_cancel)
    }

    open fun getConfirmView(): ShapeButton? {
        val redirect = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11924)
        if (redirect.isSupported) {
            return (redirect.result as ShapeButton?)
        }
        return view?.findViewById(R.id.dialog_bottom_image_confirm)
    }

    /**
     * Dragging stays enabled unless the model explicitly sets canDrag to false.
     */
    override fun isDraggable(): Boolean {
        val redirect = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11923)
        if (redirect.isSupported) {
            return (redirect.result as Boolean)
        }
        return getDialogConfig()?.canDrag ?: true
    }

    override fun getContext2(): Context? {
        val redirect = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11933)
        if (redirect.isSupported) {
            return (redirect.result as Context?)
        }
        return getDialogConfig()?.getContext()
    }

    /**
     * The back press is intercepted only when backPressBlock exists and returns true; a missing
     * model or block yields false.
     */
    override fun shouldInterceptBack(): Boolean {
        val redirect = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11936)
        if (redirect.isSupported) {
            return (redirect.result as Boolean)
        }
        return getDialogConfig()?.backPressBlock?.let {
            it(this)
        } ?: false
    }

    /**
     * Delegates so that a null model or a null showPriority both resolve to the overlay level.
     */
    override fun getPriority(): Int {
        val redirect = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11932)
        if (redirect.isSupported) {
            return (redirect.result as Int)
        }
        return DialogPriority.resolvePriority(getDialogConfig())
    }

    /**
     * Content is bound before dialog behavior is configured; both read the same model passed in.
     */
    open fun bindModel(model: KyDialogModel) {
        val redirect = PatchProxy.proxy(arrayOf(model), this, patchRedirect, false, 11925)
        if (redirect.isSupported) {
            return
        }
        bindContent(model)
        configureDialog(model)
    }

    /**
     * Insets the sheet 30 dp from the bottom and 16 dp from each side, and rounds its corners with
     * a 16 dp radius.
     */
    private fun applyMargins(view: View) {
        val redirect = PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 11919)
        if (redirect.isSupported) {
            return
        }
        view.modifyMarginParams {
            val blockRedirect =
                PatchProxy.proxy(arrayOf(this), this@KyBottomImageDialogFragment, patchRedirect, false, 11915)
            if (blockRedirect.isSupported) {
                return@modifyMarginParams
            }
            this.bottomMargin = 30.dp
            this.leftMargin = 16.0.dp
            this.rightMargin = 16.0.dp
        }
        view.setRoundCorners(16.dp.toFloat())
    }

    private fun configureDialog(model: KyDialogModel) {
        val redirect = PatchProxy.proxy(arrayOf(model), this, patchRedirect, false, 11938)
        if (redirect.isSupported) {
            return
        }
        // Defaults to true. If the bottom sheet dialog is null, no outside-touch behavior is configured
        // here.
        var cancelable = true
        getBottomSheetDialog()?.apply {
            // A null canTouchOutsideDismiss keeps outside dismissal on.
            cancelable = model.canTouchOutsideDismiss ?: true
            DialogUtils.setOnTouchOutside(this) {
                val blockRedirect =
                    PatchProxy.proxy(arrayOf(it), this@KyBottomImageDialogFragment, patchRedirect, false, 11917)
                if (blockRedirect.isSupported) {
                    return@setOnTouchOutside (blockRedirect.result as Boolean)
                }
                // The callback's Boolean result is ignored; the listener's result is cancelable
                // whatever the callback returns.
                model.touchOutSideBlock?.let {
                    it(this@KyBottomImageDialogFragment)
                }
                cancelable
            }
            // The same flag also goes to the dialog's own outside-touch cancellation, keeping both
            // in agreement.
            setCanceledOnTouchOutside(cancelable)
        }
    }

    private fun bindContent(model: KyDialogModel) {
        val redirect = PatchProxy.proxy(arrayOf(model), this, patchRedirect, false, 11931)
        if (redirect.isSupported) {
            return
        }
        // Views come from the open getters, so a view missing from an overriding layout just skips
        // that field.
        getTopImageView()?.setImageOrHide(model.topImageDrawableResId)
        getTitleView()?.setTextOrHide(model.title)
        getSubTitleView()?.setTextOrHide(model.subTitle)

        // Both buttons share one routine for text and click handling.
        bindClickableText(getCancelView(), model.cancelText, model.cancelBlock)
        bindClickableText(getConfirmView(), model.confirmText, model.confirmBlock)
    }

    /**
     * Runs after the base class has the view, which the getters used by bindModel need; without a
     * model only margins and corners apply.
     */
    override fun onViewReady(view: View) {
        val redirect = PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 11929)
        if (redirect.isSupported) {
            return
        }
        super.onViewReady(view)
        applyMargins(view)
        getDialogConfig()?.let { bindModel(it) }
    }

    /**
     * With a null block the view keeps whatever click listener it had, and only its text is
     * updated.
     */
    private fun bindClickableText(
        view: TextView?,
        text: String?,
        block: ((DialogProvider) -> Boolean)?
    ) {
        val redirect = PatchProxy.proxy(arrayOf(view, text, block), this, patchRedirect, false, 11921)
        if (redirect.isSupported) {
            return
        }
        view?.setTextOrHide(text)
        if (block != null) {
            view?.setOnClickListener {
                val clickRedirect =
                    PatchProxy.proxy(arrayOf(it), this, patchRedirect, false, 11916)
                if (clickRedirect.isSupported) {
                    return@setOnClickListener
                }
                // The callback runs only when isDebounced returns non-null; it receives this
                // fragment, and a true result dismisses it while false leaves it open.
                it.isDebounced()?.let { _ ->
                    if (block(this)) {
                        this.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Adds nothing beyond the PatchProxy check before the base teardown.
     */
    override fun onDestroyView() {
        val redirect = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11937)
        if (redirect.isSupported) {
            return
        }
        super.onDestroyView()
    }
}
