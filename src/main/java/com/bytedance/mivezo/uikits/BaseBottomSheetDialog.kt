/*
 * Builds a bottom-sheet dialog base whose subclasses supply only a layout id. onCreate inflates
 * that layout, then setupWindow sizes the window, pins it to the bottom, clears the sheet
 * background and wires the outside-tap and drag-state handling. The window animation style is
 * saved in onCreate, set to 0 once the dialog shows, and restored in dismiss. show() hands the
 * dialog to applyDialogSettings after showing, and onStart forces the sheet to the expanded state.
 * Every method first checks PatchProxy.proxy and returns at once when it reports the call as
 * supported.
 */
package com.bytedance.mivezo.uikits

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.annotation.StyleRes
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper
import com.bytedance.ultraman.utils.findActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ss.android.ugc.aweme.base.widget.bottomsheet.anim.CubicBezierInterpolator

abstract class BaseBottomSheetDialog constructor(context: Context, @StyleRes themeResId: Int = 0) : BottomSheetDialog(context, themeResId) {

	companion object {
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null

		/**
		 * Called from show() after super.show(), so the dialog is already on screen when
		 * DialogHelper.show receives it with the BOTTOM_SHEET style.
		 */
		@JvmStatic
		fun applyDialogSettings(dialog: BottomSheetDialog) {
			if (PatchProxy.proxy(arrayOf(dialog), null, changeQuickRedirect, true, 11469).isSupported) {
				return
			}
			if (dialog is BottomSheetDialog) {
				com.bytedance.mivezo.m_settings.dialog.DialogHelper.show(
						dialog,
						EyeProtectionHelper.DialogStyle.BOTTOM_SHEET
				)
			} else {
				com.bytedance.mivezo.m_settings.dialog.DialogHelper.show(dialog, null)
			}
		}
	}

	var listener: DialogListener? = null
	/**
	 * Read in two places: once in setupWindow for the dialog's own flag, and on every outside tap
	 * for the custom handler.
	 */
	private var canceledOnTouchOutside = true
	/**
	 * When false, a drag is reset to expanded in the sheet callback, so the user cannot pull the
	 * sheet down.
	 */
	private var collapsible = true
	var cardClickAction: ((BaseBottomSheetDialog) -> Unit)? = null
	/**
	 * Holds the window animation style that onCreate reads, so dismiss can put it back after the
	 * posted block set it to 0.
	 */
	private var savedWindowAnimations = 0
	private var backPressHandler: DialogInterceptor? = null

	//处理返回键
	private var backPressInterceptor: ((BaseBottomSheetDialog) -> Boolean)? = null

	fun isCanceledOnTouchOutside(): Boolean {
		return canceledOnTouchOutside
	}

	fun setOutsideTouchCancel(canceledOnTouchOutside: Boolean) {
		this.canceledOnTouchOutside = canceledOnTouchOutside
	}

	fun isCollapsible(): Boolean {
		return collapsible
	}

	fun setCollapsible(collapsible: Boolean) {
		this.collapsible = collapsible
	}

	abstract fun getLayoutId(): Int

	/**
	 * backPressHandler is asked before backPressInterceptor, and the first one that returns true
	 * swallows the key. Only when neither does the default back handling run.
	 */
	override fun onBackPressed() {
		if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11473).isSupported) {
			return
		}
		if (backPressHandler != null && backPressHandler?.shouldIntercept(this) == true) {
			return
		}
		if (backPressInterceptor != null && backPressInterceptor?.invoke(this) == true) {
			return
		}
		super.onBackPressed()
	}

	public override fun onStart() {
		if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11471).isSupported) {
			return
		}
		super.onStart()
		// Runs on every start, so the sheet opens fully expanded instead of at its collapsed peek
		// height.
		if (behavior != null) {
			val behavior: BottomSheetBehavior<FrameLayout> = this.behavior
			behavior.state = BottomSheetBehavior.STATE_EXPANDED
		}
	}

	override fun dismiss() {
		if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11476).isSupported) {
			return
		}
		// Restores the saved animation style only while the dialog shows and its decor view is
		// attached. The window then leaves with that style rather than with the 0 set after
		// showing.
		if (isShowing) {
			val win = window
			if (win != null) {
				val decorView = win.decorView
				if (decorView != null && decorView.isAttachedToWindow) {
					window?.setWindowAnimations(savedWindowAnimations)
				}
			}
		}
		// While the host activity is finishing or destroyed and the window is still attached, the
		// real dismiss runs at once. Otherwise it is deferred and re-checked: it runs only if the
		// host activity is alive and the window is still showing. A context with no activity counts
		// as destroyed, so nothing is dismissed then.
		val host = findActivity(context)
		if (host != null && (host.isFinishing || host.isDestroyed) && isShowing
				&& window?.decorView?.isAttachedToWindow == true) {
			super.dismiss()
			return
		}
		handler.post {
			if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11464).isSupported) {
				return@post
			}
			val activity = findActivity(context)
			val isDestroyed = activity?.isDestroyed ?: true
			val isFinish = activity?.isFinishing ?: true
			var isShown = false
			val win = window
			if (win != null) {
				val decorView = win.decorView
				if (decorView != null) {
					isShown = decorView.isShown
				}
			}
			if (!isDestroyed && !isFinish
					&& isShowing && isShown) {
				super.dismiss()
			}
		}
	}

	override fun show() {
		if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11477).isSupported) {
			return
		}
		val animation = TranslateAnimation(0f, 400f, 0f, 400f)
		animation.duration = 300
		val animationSet = AnimationSet(canceledOnTouchOutside)
		animationSet.addAnimation(animation)
		animationSet.interpolator = CubicBezierInterpolator(0.0, 0.4, 0.2, 1.0)
		animationSet.start()
		super.show()
		// Runs after super.show(), so DialogHelper gets a dialog that is already showing.
		applyDialogSettings(this)
	}

	fun setBackPressHandler(backPressHandler: DialogInterceptor?) {
		this.backPressHandler = backPressHandler
	}

	fun setBackPressInterceptor(backPressInterceptor: ((BaseBottomSheetDialog) -> Boolean)?) {
		this.backPressInterceptor = backPressInterceptor
	}

	/**
	 * Handler() binds to the looper of the thread that constructs the dialog. Blocks posted from
	 * onCreate and dismiss run there later, not inline.
	 */
	private val handler = Handler()

	public override fun onCreate(savedInstanceState: Bundle?) {
		if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 11470).isSupported) {
			return
		}
		super.onCreate(savedInstanceState)
		// Must come before setupWindow, because design_bottom_sheet and touch_outside exist only
		// after the content is wrapped. Otherwise the findViewById at the bottom-sheet lookup
		// throws.
		setContentView(this.getLayoutId())
		setupWindow(this)
		savedWindowAnimations = this.window?.attributes?.windowAnimations ?: 0
		// Posted, so it runs after the current message. If the dialog is showing by then, later
		// window changes use no animation until dismiss restores the saved style.
		handler.post(
				Runnable {
					if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11468).isSupported) {
						return@Runnable
					}
					if (this.isShowing) {
						window?.setWindowAnimations(0)
					}
				})
	}

	fun setupWindow(dialog: BottomSheetDialog) {
		if (PatchProxy.proxy(arrayOf(dialog), this, changeQuickRedirect, false, 11472).isSupported) {
			return
		}
		val context = dialog.context
		val win = dialog.window
		val vH = com.bytedance.common.utility.m.b(context)
		val sH = com.bytedance.common.utility.m.e(context)
		// The offset is the difference of the values from m.b and m.e. When it is 0, the height is
		// MATCH_PARENT; otherwise the offset itself is the height.
		val offset = vH - sH
		win?.let {
			setWindowLayout(it, FrameLayout.LayoutParams.MATCH_PARENT, if (offset == 0) FrameLayout.LayoutParams.MATCH_PARENT else offset)
			it.setGravity(Gravity.BOTTOM)
			val attributes = it.attributes
			attributes.gravity = Gravity.BOTTOM
			it.setAttributes(attributes)
			// The platform type is assigned to a non-null View, so a missing design_bottom_sheet
			// fails here instead of later.
			val bottomSheet: View = it.findViewById(R.id.design_bottom_sheet)
			bottomSheet.background = ColorDrawable(Color.TRANSPARENT)
			val touchOutView: View? = it.decorView.findViewById(R.id.touch_outside)
			// Replaces any click listener already on touch_outside. An outside tap calls listener,
			// then cardClickAction, then dismisses only if the flag is currently true.
			touchOutView?.setOnClickListener(View.OnClickListener {
				if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 11465).isSupported) {
					return@OnClickListener
				}
				if (listener != null) {
					listener?.onDialogCreated(this@BaseBottomSheetDialog)
				}
				if (cardClickAction != null) {
					cardClickAction?.invoke(this@BaseBottomSheetDialog)
				}
				if (isCanceledOnTouchOutside()) {
					dismiss()
				}
			})
			// A sheet reaching STATE_HIDDEN by swipe goes through this class's dismiss, so the
			// animation restore and the deferred checks still apply.
			val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheet)
			behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
				override fun onStateChanged(bottomSheet: View, newState: Int) {
					if (PatchProxy.proxy(arrayOf(bottomSheet, newState), this, changeQuickRedirect, false, 11467).isSupported) {
						return
					}
					if (newState == BottomSheetBehavior.STATE_HIDDEN) {
						dismiss()
					}
					if (newState == BottomSheetBehavior.STATE_DRAGGING && !isCollapsible()) {
						this@BaseBottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
					}
				}

				override fun onSlide(bottomSheet: View, slideOffset: Float) {
					if (PatchProxy.proxy(arrayOf(bottomSheet, java.lang.Float.valueOf(slideOffset)), this, changeQuickRedirect, false, 11466).isSupported) {
						return
					}
				}
			})
			// Copies the flag as it stands during onCreate, so a later setOutsideTouchCancel
			// changes only the custom tap handler above, not this dialog setting.
			dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				it.setNavigationBarColor(Color.BLACK)
			}
		}
	}

	private fun setWindowLayout(window: Window, width: Int, height: Int) {
		if (PatchProxy.proxy(arrayOf(window, Integer.valueOf(width), Integer.valueOf(height)), this, changeQuickRedirect, false, 11475).isSupported) {
			return
		}
		val deviceName = android.os.Build.MANUFACTURER + "-" + android.os.Build.MODEL
		// For these two manufacturer-model strings, the requested height is ignored and the window
		// height is WRAP_CONTENT. Every other device gets the height passed in.
		if (TextUtils.equals("vivo-V1821A", deviceName)
				|| TextUtils.equals("vivo-V1821T", deviceName)) {
			window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
		} else {
			window.setLayout(width, height)
		}
	}
}
