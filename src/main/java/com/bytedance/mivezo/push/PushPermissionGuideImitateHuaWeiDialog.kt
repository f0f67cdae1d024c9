/*
 * Bottom sheet dialog fragment, also a DialogProvider, driven by the KyDialogModel passed to
 * setModel. show2 shows it from the model's context. When the view is ready, it dims the window,
 * insets and rounds the sheet, and binds the model: button texts and callbacks, touch-outside
 * handling and an onShow listener. Priority, back interception and draggability are read from the
 * same model, with defaults when it is null. Each method first asks PatchProxy and returns early
 * when it reports the call as supported.
 */
package com.bytedance.mivezo.push

import android.content.Context
import android.view.View
import android.widget.TextView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.uikits.dialog.BaseBottomSheetDialogFragment
import com.bytedance.ultraman.uikits.dialog.DialogPriority
import com.bytedance.ultraman.uikits.dialog.DialogProvider
import com.bytedance.ultraman.uikits.dialog.DialogUtils
import com.bytedance.ultraman.uikits.dialog.KyDialogModel
import com.bytedance.ultraman.utils.dpToPx
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.modifyMarginParams
import com.bytedance.ultraman.utils.setRoundCorners
import com.bytedance.ultraman.utils.setTextOrHide

class PushPermissionGuideImitateHuaWeiDialog : BaseBottomSheetDialogFragment(),
        DialogProvider {

    /**
     * Returns the model field, which stays null until setModel is called; every reader below copes
     * with null.
     */
    override fun getDialogConfig() = model

    private val layoutId2: Int = R.layout.push_permission_dialog_imitate_huawei

    override fun getLayoutId(): Int? {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 10179)
        if (result.isSupported) {
            return result.result as Int?
        }
        return layoutId2
    }

    /**
     * The context comes from the model's contextRef. It is null when no model is set or the
     * reference yields nothing.
     */
    override fun getContext2(): Context? {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 10176)
        if (result.isSupported) {
            return result.result as Context?
        }
        val config = getDialogConfig()
        return config?.contextRef?.get()
    }

    override fun getPriority(): Int {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 10175)
        if (result.isSupported) {
            return result.result as Int
        }
        // The model may be null here; DialogPriority.resolvePriority receives it as is.
        return DialogPriority.resolvePriority(getDialogConfig())
    }

    override fun shouldInterceptBack(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 10180)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // The model's backPressBlock decides and receives this dialog. Without a model or a block,
        // the result is false.
        return getDialogConfig()?.backPressBlock?.invoke(this) ?: false
    }

    override fun isDraggable(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 10168)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // A null model or a null canDrag gives true.
        return getDialogConfig()?.canDrag ?: true
    }

    /**
     * Must run before show2 and before the view is ready. show2 needs the model's context, and
     * bindModel runs only from onViewReady, so a later model does not rebind existing buttons.
     */
    fun setModel(model: KyDialogModel?) {
        this.model = model
    }

    override fun onViewReady(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 10172).isSupported) {
            return
        }
        super.onViewReady(view)
        // The dim is applied only when getBottomSheetDialog returns a dialog that has a window.
        getBottomSheetDialog()?.window?.setDimAmount(0.35f)
        applyMargins(view)
        // Skipped when no model is set at this point.
        getDialogConfig()?.let { bindModel(it) }
    }

    private fun applyMargins(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 10165).isSupported) {
            return
        }
        // Insets the sheet by 20 dp on the bottom, left and right; the top margin is left
        // unchanged.
        view.modifyMarginParams {
            bottomMargin = 20.0.dpToPx()
            leftMargin = 20.0.dpToPx()
            rightMargin = 20.0.dpToPx()
        }
        view.setRoundCorners(24.dpToPx().toFloat())
    }

    fun bindModel(model: KyDialogModel) {
        if (PatchProxy.proxy(arrayOf<Any>(model), this, changeQuickRedirect, false, 10169).isSupported) {
            return
        }
        bindTexts(model)
        bindDialogSettings(model)
        bindDismissListener(model)
    }

    private fun bindDismissListener(dialogModel: KyDialogModel) {
        if (PatchProxy.proxy(arrayOf<Any>(dialogModel), this, changeQuickRedirect, false, 10178).isSupported) {
            return
        }
        // Registers a show listener only when onShow is set; the listener passes this dialog to
        // onShow.
        dialogModel.onShow?.let { onShow ->
            addShowListener {
                onShow.invoke(this@PushPermissionGuideImitateHuaWeiDialog)
            }
        }
    }

    private fun bindTexts(dialogModel: KyDialogModel) {
        if (PatchProxy.proxy(arrayOf<Any>(dialogModel), this, changeQuickRedirect, false, 10174).isSupported) {
            return
        }
        // The first button (push_btn_first) gets the cancel text and block, and the second
        // (push_btn_second) gets the confirm text and block.
        bindButton(buildFragmentTag(), dialogModel.cancelText, dialogModel.cancelBlock)
        bindButton(getSecondButton(), dialogModel.confirmText, dialogModel.confirmBlock)
    }

    private fun bindDialogSettings(dialogModel: KyDialogModel) {
        if (PatchProxy.proxy(arrayOf<Any>(dialogModel), this, changeQuickRedirect, false, 10182).isSupported) {
            return
        }
        getBottomSheetDialog()?.let { dialog ->
            val canTouchOutSide = dialogModel.canTouchOutsideDismiss ?: true
            DialogUtils.setOnTouchOutside(dialog) {
                dialogModel.touchOutSideBlock?.invoke(this)
                return@setOnTouchOutside canTouchOutSide
            }
            dialog.setCanceledOnTouchOutside(canTouchOutSide)
        }
    }

    private fun bindButton(view: TextView?, text: String?, callBack: ((DialogProvider) -> Boolean)?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, text, callBack), this, changeQuickRedirect, false, 10166).isSupported) {
            return
        }
        // The text is applied whenever the view exists, even without a callback. A click listener
        // is attached only when both the view and the callback are non-null.
        view?.setTextOrHide(text)
        if (callBack != null && view != null) {
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    if (PatchProxy.proxy(arrayOf<Any>(v), this, changeQuickRedirect, false, 10161).isSupported) {
                        return
                    }
                    // The callback runs whenever the debounce check yields a result.
                    v.isDebounced()?.let {
                        // The dialog is dismissed only when the callback returns true; false keeps
                        // it open.
                        if (callBack.invoke(this@PushPermissionGuideImitateHuaWeiDialog)) {
                            dismiss()
                        }
                    }
                }
            })
        }
    }

    override fun show2() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 10171).isSupported) {
            return
        }
        // Nothing is shown when there is no model or its contextRef yields no context.
        getDialogConfig()?.contextRef?.get()?.let {
            showFrom(it)
        }
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 10181).isSupported) {
            return
        }
        super.onDestroyView()
    }

    private fun getSecondButton() : TextView? {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 10170)
        if (result.isSupported) {
            return result.result as TextView?
        }
        // Fragment.view is null before the view is created and after it is destroyed. This then
        // returns null, and bindButton does nothing.
        return view?.findViewById(R.id.push_btn_second)
    }

    private fun buildFragmentTag() : TextView? {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 10167)
        if (result.isSupported) {
            return result.result as TextView?
        }
        return view?.findViewById(R.id.push_btn_first)
    }

    private var model: KyDialogModel? = null

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
