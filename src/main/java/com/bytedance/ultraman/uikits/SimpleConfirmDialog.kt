/*
 * Builds and shows a bottom-sheet confirmation dialog with a title, a scrollable message, an
 * optional footnote, positive and negative buttons, an optional subtitle and an optional close
 * icon. Builder collects settings in its own private fields, and build copies them onto a new
 * SimpleConfirmDialog inside one apply block. The dialog holds them in private fields until
 * onCreate binds them onto the views it finds in the inflated layout. A button click runs the
 * listener object first, then the lambda callback, then dismiss when dismissOnClick is set.
 * Several methods first ask PatchProxy and return early when it reports the call as supported.
 */
package com.bytedance.ultraman.uikits

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.uikits.BaseBottomSheetDialog
import com.bytedance.mivezo.uikits.CancelListener
import com.bytedance.mivezo.uikits.ConfirmDialogListener
import com.bytedance.mivezo.uikits.DialogInterceptor
import com.bytedance.mivezo.uikits.DialogListener
import com.bytedance.ultraman.uikits.shape.ShapeButton
import com.bytedance.ultraman.utils.setVisible
import com.bytedance.ultraman.utils.setVisibleOrGone
import com.ss.android.ugc.aweme.base.ui.MaxHeightScrollView

/**
 * The settings below are bound to views once in onCreate, so changing them after onCreate has run
 * does not update what is shown.
 */
class SimpleConfirmDialog constructor(context: Context) : BaseBottomSheetDialog(context) {

    companion object {
        /**
         * Passed to every PatchProxy call made from the dialog's own methods and listeners; it
         * starts as null and is shared by all instances.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    class Builder(val context: Context) {

        companion object {
            /**
             * Builder's own redirect field; calls made inside Builder resolve patchRedirect to
             * this one rather than the dialog's.
             */
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Empty strings are the defaults for the text fields; onCreate still assigns an empty
         * title or button label, blanking whatever text the layout held.
         */
        private var title: String = ""

        private var negativeText: String = ""

        private var positiveText: String = ""

        private var message: String = ""

        /**
         * When non-null, takes precedence over message in onCreate and makes link spans in the
         * text tappable.
         */
        private var richMessage: CharSequence? = null

        private var footer: CharSequence? = null

        /**
         * Passed to setOutsideTouchCancel in build.
         */
        private var dismissOnTouch: Boolean = true

        /**
         * Passed to setCollapsible in build.
         */
        private var outsideDismissible: Boolean = true

        private var compact: Boolean = false

        private var negativeClickHandler: ConfirmDialogListener? = null

        private var positiveClickHandler: CancelListener? = null

        @ColorInt
        private var negativeTextColor: Int? = null

        @ColorInt
        private var positiveTextColor: Int? = null

        @ColorInt
        private var negativeBgColor: Int? = null

        @ColorInt
        private var positiveBgColor: Int? = null

        private var cancelListener: DialogInterceptor? = null

        private var negativeCallback: ((BaseBottomSheetDialog) -> Unit)? = null

        private var positiveCallback: ((BaseBottomSheetDialog) -> Unit)? = null

        private var backCallback: ((BaseBottomSheetDialog) -> Unit)? = null

        private var closeCallback: ((BaseBottomSheetDialog) -> Unit)? = null

        private var interceptCallback: ((BaseBottomSheetDialog) -> Boolean)? = null

        private var detailCallback: ((BaseBottomSheetDialog) -> Unit)? = null

        private var dismissListener: DialogListener? = null

        /**
         * Nullable on purpose: null leaves the subtitle's visibility as the layout defines it,
         * while true or false shows it or sets it to gone in onCreate.
         */
        private var detailVisible: Boolean? = false

        private var detailText: String = ""

        /**
         * Copied to dismissOnClick in build, so false keeps the dialog open after any button or
         * close-icon click.
         */
        private var cancelable = true

        fun setTitle(title: String): Builder {
            // When PatchProxy reports the call as supported, the setter returns without storing
            // the value; the other text setters have the same early return.
            if (PatchProxy.proxy(arrayOf(title), this, patchRedirect, false, 11533)
                    .isSupported) {
                return this
            }
            this.title = title
            return this
        }

        fun setMessage(message: String): Builder {
            if (PatchProxy.proxy(arrayOf(message), this, patchRedirect, false, 11535)
                    .isSupported) {
                return this
            }
            this.message = message
            return this
        }

        fun setNegativeText(text: String): Builder {
            if (PatchProxy.proxy(arrayOf(text), this, patchRedirect, false, 11534)
                    .isSupported) {
                return this
            }
            this.negativeText = text
            return this
        }

        fun setPositiveText(text: String): Builder {
            if (PatchProxy.proxy(arrayOf(text), this, patchRedirect, false, 11531)
                    .isSupported) {
                return this
            }
            this.positiveText = text
            return this
        }

        fun setDetailText(text: String): Builder {
            if (PatchProxy.proxy(arrayOf(text), this, patchRedirect, false, 11536)
                    .isSupported) {
                return this
            }
            detailText = text
            return this
        }

        /**
         * The negative button takes a ConfirmDialogListener and the positive one a CancelListener;
         * both receive the dialog in onClick before the matching lambda callback runs.
         */
        fun setNegativeClickHandler(handler: ConfirmDialogListener?): Builder {
            this.negativeClickHandler = handler
            return this
        }

        /**
         * Handed to setBackPressHandler in build.
         */
        fun setCancelListener(handler: DialogInterceptor?): Builder {
            this.cancelListener = handler
            return this
        }

        fun setPositiveClickHandler(handler: CancelListener?): Builder {
            this.positiveClickHandler = handler
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setDetailVisible(visible: Boolean?): Builder {
            this.detailVisible = visible
            return this
        }

        fun setDismissOnTouch(dismissOnTouch: Boolean): Builder {
            this.dismissOnTouch = dismissOnTouch
            return this
        }

        fun setRichMessage(richMessage: CharSequence?): Builder {
            this.richMessage = richMessage
            return this
        }

        /**
         * Colors are packed ARGB ints; null leaves the button's layout color in place.
         */
        fun setNegativeTextColor(color: Int?): Builder {
            this.negativeTextColor = color
            return this
        }

        fun setPositiveTextColor(color: Int?): Builder {
            this.positiveTextColor = color
            return this
        }

        fun setNegativeBgColor(color: Int?): Builder {
            this.negativeBgColor = color
            return this
        }

        fun setPositiveBgColor(color: Int?): Builder {
            this.positiveBgColor = color
            return this
        }

        fun setOutsideDismissible(dismissible: Boolean): Builder {
            this.outsideDismissible = dismissible
            return this
        }

        fun setCompact(compact: Boolean): Builder {
            this.compact = compact
            return this
        }

        fun setNegativeCallback(callback: ((BaseBottomSheetDialog) -> Unit)?): Builder {
            this.negativeCallback = callback
            return this
        }

        fun setPositiveCallback(callback: ((BaseBottomSheetDialog) -> Unit)?): Builder {
            this.positiveCallback = callback
            return this
        }

        fun setCloseCallback(callback: ((BaseBottomSheetDialog) -> Unit)?): Builder {
            this.closeCallback = callback
            return this
        }

        fun setDetailCallback(callback: ((BaseBottomSheetDialog) -> Unit)?): Builder {
            this.detailCallback = callback
            return this
        }

        /**
         * Returns the patched result instead of a fresh dialog when PatchProxy reports the call as
         * supported; otherwise each call creates a new dialog, so one Builder can produce several.
         */
        fun build(): SimpleConfirmDialog {
            val patchResult = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11532)
            if (patchResult.isSupported) {
                return patchResult.result as SimpleConfirmDialog
            }
            return SimpleConfirmDialog(context).apply {
                // `also` hands the value through unchanged, so each line is a plain copy; `this`
                // is the new dialog and this@Builder selects the builder's field, with nulls
                // copied as-is.
                this@Builder.cancelable.also { this.dismissOnClick = it }
                this@Builder.title.also { this.title = it }
                this@Builder.negativeText.also { this.negativeText = it }
                this@Builder.positiveText.also { this.positiveText = it }
                this@Builder.message.also { this.message = it }
                this@Builder.richMessage.also { this.richMessage = it }
                this@Builder.footer.also { this.footer = it }
                setOutsideTouchCancel(this@Builder.dismissOnTouch)
                this@Builder.compact.also { this.compact = it }
                setCollapsible(this@Builder.outsideDismissible)
                this@Builder.negativeClickHandler.also { this.negativeClickHandler = it }
                this@Builder.positiveClickHandler.also { this.positiveClickHandler = it }
                this@Builder.cancelListener.also { this.setBackPressHandler(it) }
                this@Builder.dismissListener.also { this.listener = it }
                this@Builder.negativeTextColor.also { this.negativeTextColor = it }
                this@Builder.positiveTextColor.also { this.positiveTextColor = it }
                this@Builder.negativeBgColor.also { this.negativeBgColor = it }
                this@Builder.positiveBgColor.also { this.positiveBgColor = it }
                this@Builder.interceptCallback.also { this.setBackPressInterceptor(it) }
                this@Builder.negativeCallback.also { this.negativeCallback = it }
                this@Builder.positiveCallback.also { this.positiveCallback = it }
                // backCallback is stored in the dialog's cardClickAction.
                this@Builder.backCallback.also { this.cardClickAction = it }
                this@Builder.closeCallback.also { this.closeCallback = it }
                this@Builder.detailVisible.also { this.detailVisible = it }
                this@Builder.detailText.also { this.detailText = it }
                this@Builder.detailCallback.also { this.detailCallback = it }

            }
        }
    }

    private var title: String = ""

    private var negativeText: String = ""

    private var positiveText: String = ""

    private var message: String = ""

    private var richMessage: CharSequence? = null

    private var footer: CharSequence? = null

    private var compact = false

    private var detailText: String = ""

    private var detailVisible: Boolean? = false

    private var negativeTextColor: Int? = null

    @ColorInt
    private var positiveTextColor: Int? = null

    @ColorInt
    private var negativeBgColor: Int? = null

    @ColorInt
    private var positiveBgColor: Int? = null

    /**
     * Public so it can be changed after build; it decides whether the positive, negative and close
     * clicks end with dismiss.
     */
    var dismissOnClick: Boolean = true

    /**
     * Reads compact at call time, so the value copied in by build picks the compact layout or the
     * common one.
     */
    override fun getLayoutId(): Int {
        return if (compact) {
            R.layout.mivezo_dialog_sgin_compact_confirm_sheet
        } else {
            R.layout.mivezo_dialog_common_confirm_sheet
        }
    }

    private var negativeClickHandler: ConfirmDialogListener? = null

    private var positiveClickHandler: CancelListener? = null

    private var negativeCallback: ((BaseBottomSheetDialog) -> Unit)? = null

    private var positiveCallback: ((BaseBottomSheetDialog) -> Unit)? = null

    private var closeCallback: ((BaseBottomSheetDialog) -> Unit)? = null

    private var detailCallback: ((BaseBottomSheetDialog) -> Unit)? = null

    /**
     * super.onCreate runs first so the layout's views exist for the lookups below; each lookup is
     * null-safe, so a layout lacking a view just skips that binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, patchRedirect, false, 11542)
                .isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_title)?.let {
            it.text = title
        }
        findViewById<TextView>(R.id.common_dialog_message)?.let {
            // With message "Delete?" and a non-null spanned richMessage, the spanned text is shown
            // and LinkMovementMethod is installed so its links respond to taps; a plain message
            // gets no movement method.
            it.text = richMessage ?: message
            if (richMessage != null) {
                it.movementMethod = LinkMovementMethod.getInstance()
            }
        }

        findViewById<MaxHeightScrollView>(R.id.dialog_scroll_view)?.let {
            // With message empty and richMessage null, the scroll view and its background keep
            // their layout visibility.
            if (!TextUtils.isEmpty(message) || richMessage != null) {
                findViewById<View>(R.id.bg_scroll)?.visibility = View.VISIBLE
                it.visibility = View.VISIBLE

                // Declared before assignment so the anonymous listener can pass itself to
                // removeOnPreDrawListener.
                var listener: ViewTreeObserver.OnPreDrawListener? = null;
                listener = object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        val patchResult = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 11541)
                        if (patchResult.isSupported) {
                            // A supported patch result replaces this pass entirely, so the
                            // listener stays registered and the mask check is skipped.
                            return patchResult.result as Boolean
                        }
                        // Removing on the first pass makes the height check run once, at the first
                        // pre-draw after layout, when the scroll view has been measured; returning
                        // true lets that frame draw.
                        it.viewTreeObserver.removeOnPreDrawListener(listener)
                        // Show the fade mask once the content turns out taller than the scroll view allows
                        if (it.isOverMaxHeight()) {
                            findViewById<View>(R.id.tv_gradient_mask)?.visibility = View.VISIBLE
                        }
                        return true
                    }
                }
                it.viewTreeObserver.addOnPreDrawListener(listener)
            }
        }

        findViewById<TextView>(R.id.context_dialog_footnote)?.let {
            // A null footer leaves the footnote view untouched; otherwise links in it become
            // tappable and the view is shown.
            if (footer == null) {
                return@let
            }
            it.movementMethod = LinkMovementMethod.getInstance()
            it.text = footer
            it.visibility = View.VISIBLE
        }

        // The label is always assigned, so an empty positiveText clears it; colors below are
        // applied only when set, so null keeps the ShapeButton's own colors.
        findViewById<ShapeButton>(R.id.common_dialog_btn)?.let {
            it.text = positiveText
            positiveBgColor?.let { hit ->
                it.setSolidColor(hit)
            }
            positiveTextColor?.let { color ->
                it.setTextColor(color)
            }
            // Inside this lambda `this` is the dialog, so the listener and the callback both
            // receive it; the listener runs before the callback, and dismiss comes last, only when
            // dismissOnClick is true.
            it.setOnClickListener { view ->
                if (PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 11537).isSupported) {
                    return@setOnClickListener
                }
                positiveClickHandler?.onClick(this)
                positiveCallback?.invoke(this)
                if (dismissOnClick) {
                    dismiss()
                }
            }
        }

        // Mirrors the positive button using the negative fields, with the same order of listener,
        // callback and dismiss.
        findViewById<ShapeButton>(R.id.common_dialog_negative_btn)?.let {
            it.text = negativeText
            negativeBgColor?.let { hit ->
                it.setSolidColor(hit)
            }
            negativeTextColor?.let { color ->
                it.setTextColor(color)
            }
            it.setOnClickListener { view ->
                if (PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 11538).isSupported) {
                    return@setOnClickListener
                }
                negativeClickHandler?.onClick(this)
                negativeCallback?.invoke(this)
                if (dismissOnClick) {
                    dismiss()
                }
            }
        }

        findViewById<TextView>(R.id.tv_sub_title)?.let {
            it.text = detailText
            // setVisibleOrGone runs only for non-null detailVisible; detailText is assigned and
            // the click listener attached either way, and the click never dismisses the dialog.
            detailVisible?.let { visible -> it.setVisibleOrGone(visible) }
            it.setOnClickListener { view ->
                if (PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 11539).isSupported) {
                    return@setOnClickListener
                }
                detailCallback?.invoke(this)
            }
        }

        // The close icon is shown and wired only when a close callback exists; otherwise it keeps
        // its layout state and gets no listener here.
        if (closeCallback != null) {
            findViewById<ImageView>(R.id.ivCloseSignIn)?.setVisible()
            findViewById<ImageView>(R.id.ivCloseSignIn)?.setOnClickListener { view ->
                if (PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 11540).isSupported) {
                    return@setOnClickListener
                }
                // Like the buttons, the close icon dismisses after its callback only when
                // dismissOnClick is true.
                closeCallback?.invoke(this)
                if (dismissOnClick) {
                    dismiss()
                }
            }
        }
    }
}
