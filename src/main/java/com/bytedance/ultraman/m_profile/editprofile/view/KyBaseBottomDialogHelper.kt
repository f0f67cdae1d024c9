package com.bytedance.ultraman.m_profile.editprofile.view

import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.ultraman.m_profile.R
import com.bytedance.mivezo.m_settings.dialog.DialogHelper
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper
import com.bytedance.ultraman.uikits.base.KyBaseViewModel
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.widgets.NoBackgroundBottomSheetDialog
import com.bytedance.mivezo.utils.SimpleLifecycleObserver
import com.bytedance.ultraman.utils.lazyValue
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Base for a bottom-sheet dialog tied to a fragment. It registers itself as a lifecycle observer
 * of the fragment when it is built, visible to the user or not.
 */
abstract class KyBaseBottomDialogHelper<VM : KyBaseViewModel>(val fragment: KyBaseFragment) :
    SimpleLifecycleObserver {

    var dialog: NoBackgroundBottomSheetDialog? = null

    /**
     * Holds the currently shown sheet; it is set by createDialog and reset to null when that same
     * sheet is dismissed.
     */
    val viewModel: VM get() = viewModelLazy.value

    private var observerAdded = false

    /**
     * The view model is built by createViewModel on the first read of viewModel, not when the
     * helper is constructed.
     */
    private val viewModelLazy: Lazy<VM> = lazyValue {
        createViewModel()
    }

    /**
     * 初始化dialog
     */
    abstract fun initDialog(dialog: NoBackgroundBottomSheetDialog)

    /**
     * 布局ID
     */
    @get:LayoutRes
    abstract val layoutId: Int

    /**
     * Runs once, from attachObserver, so during base construction when it is reached from init,
     * before any subclass property initializers have run.
     */
    open fun observeViewModel() {}

    abstract fun createViewModel(): VM

    /**
     * Registering here means the fragment's lifecycle events reach this helper even if no dialog
     * is ever created.
     */
    init {
        attachObserver()
    }

    /**
     * attachObserver is guarded by observerAdded, so this call does nothing after the registration
     * made in init.
     */
    override fun onCreate() {
        super.onCreate()
        attachObserver()
    }

    /**
     * Closes any sheet still open when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
    }

    /**
     * Each annotated override only delegates to the interface's default implementation.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPause() {
        super<SimpleLifecycleObserver>.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() {
        super<SimpleLifecycleObserver>.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() {
        super<SimpleLifecycleObserver>.onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop() {
        super<SimpleLifecycleObserver>.onStop()
    }

    /**
     * The flag makes registration and observeViewModel happen at most once per helper.
     */
    private fun attachObserver() {
        if (!observerAdded) {
            observerAdded = true
            fragment.lifecycle.addObserver(this)
            observeViewModel()
        }
    }

    fun createDialog() {
        // With no context, for example when the fragment is detached, no dialog is built or shown.
        fragment.context?.let { context ->
            dialog = NoBackgroundBottomSheetDialog(context, R.style.ProfileEdit_BottomDialogTheme)
            dialog?.let {
                it.setContentView(layoutId)
                initDialog(it)
                // The identity check keeps an older sheet's dismissal from clearing a newer sheet
                // stored by a later createDialog call.
                it.setOnDismissListener { dismissed ->
                    if (dialog === dismissed) {
                        dialog = null
                    }
                }
                showDialog(it)
            }
        }
    }

    companion object {
        @JvmStatic
        fun showDialog(dialog: NoBackgroundBottomSheetDialog) {
            dialog.run {
                show()
                // A BottomSheetDialog gets the bottom-sheet style from DialogHelper; any other
                // dialog gets a null style.
                if (this is BottomSheetDialog) {
                    DialogHelper.show(
                        this,
                        EyeProtectionHelper.DialogStyle.BOTTOM_SHEET
                    )
                } else {
                    DialogHelper.show(this, null)
                }
            }
        }
    }
}
