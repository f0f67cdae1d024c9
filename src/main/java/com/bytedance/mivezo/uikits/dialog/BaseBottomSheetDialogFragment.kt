/*
 * Builds a bottom sheet dialog fragment that inflates an optional layout, forwards its lifecycle
 * callbacks to a SparseArray of FragmentComponent objects, caches view lookups and relays show,
 * cancel and dismiss events to listener sets. Components are created in onAttach, so they exist
 * before the onCreate, onViewCreated, onStart, onResume, onDestroyView and onDestroy dispatches
 * that reach them through the action objects. onCreateDialog supplies a BackPressDialog that
 * consults shouldInterceptBack, and a ShowListenerForwarder that fans the single dialog show event
 * out to showListeners. Once a view exists, the subclass hooks run in the order onArgumentsReady,
 * onViewReady, onSetupViews.
 */
package com.bytedance.mivezo.uikits.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.DialogInterface.OnCancelListener
import android.content.DialogInterface.OnDismissListener
import android.content.DialogInterface.OnShowListener
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.bytedance.ultraman.utils.findActivity
import com.bytedance.ultraman.utils.findFragmentActivity
import com.bytedance.ultraman.utils.forEachValue
import com.bytedance.mivezo.utils.priority.ShowPriority
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ss.android.ugc.common.component.fragment.FragmentComponent
import java.util.HashMap

/**
 * BottomSheetDialogFragment基类
 * 帮助快速搭建通用页面的类，支持分发组件生命周期、设置监听器
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment(), ShowPriority {

    // fragment层布局文件id
    @LayoutRes
    open fun getLayoutId(): Int? = null

    // 是否支持拖拽
    open fun isDraggable(): Boolean = true

    // 各类生命周期内可独立存在的组件
    private var components: SparseArray<FragmentComponent>? = null

    // viewById缓存
    private var viewCache: HashMap<Int, View?>? = null

    // 内有缓存避免二次findViewById
    open fun getViewById(id: Int): View? {
        // 缓存为空时先创建
        var cache = viewCache
        if (cache == null) {
            cache = hashMapOf()
            viewCache = cache
        }
        // A null entry means either never looked up or an earlier lookup that found nothing, so
        // ids missing from the layout are searched again on every call.
        var viewFromCache = cache[id]
        if (viewFromCache == null) {
            // 为空则尝试从自身视图中寻找
            val root = view ?: return null
            viewFromCache = root.findViewById<View>(id)
            // 缓存查询结果
            cache[id] = viewFromCache
        }
        return viewFromCache
    }

    open fun onArgumentsReady(arguments: Bundle?) {

    }

    open fun onViewReady(view: View) {

    }

    open fun shouldInterceptBack() = false

    // 在视图销毁时清除缓存数据
    open fun clearViewCache() {
        // Runs after super.onDestroyView, so a recreated view never gets views from the old
        // hierarchy.
        viewCache?.clear()
    }

    open fun onSetupViews() {

    }

    fun getBottomSheetDialog(): BottomSheetDialog? {
        // Null while no dialog has been created yet.
        return dialog as? BottomSheetDialog
    }

    open fun createComponents(): SparseArray<FragmentComponent> {
        return SparseArray()
    }

    override fun onDestroy() {
        // Components are torn down before the framework's own destroy work.
        components?.forEachValue(DestroyAction)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        components?.forEachValue(ResumeAction)
    }

    /**
     * Joins the class simple name and hashCode, for example "MyDialog_12345", so two instances of
     * one subclass normally get different tags.
     */
    private fun buildFragmentTag() = "${javaClass.simpleName}_${hashCode()}"

    override fun isShowing2(): Boolean = getBottomSheetDialog()?.isShowing ?: false;

    /**
     * Each call wraps the block in a new listener object, so adding the same block twice makes it
     * run twice per show.
     */
    override fun addShowListener(block: (ShowPriority) -> Unit) {
        showListeners.add(
            OnShowListener { _ ->
                block(this)
            })
    }

    override fun dismiss2() = dismiss()

    override fun removeShowListener(block: (ShowPriority) -> Unit) {
        dismissListeners.add(
            OnDismissListener { _ ->
                block(this)
            })
    }

    override fun onDestroyView() {
        components?.forEachValue(DestroyViewAction)
        super.onDestroyView()
        clearViewCache()
    }

    override fun onStart() {
        super.onStart()
        // Forces the expanded state on every start, so the sheet opens fully instead of at its
        // peek height; this happens before the components' onStart.
        getBottomSheetDialog()?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        components?.forEachValue(StartAction)
    }

    private fun canShowIn(context: Context): Boolean {
        return BottomSheetDialogHelper.isContextSafe(context)
    }

    fun showFrom(context: Context) {
        if (!canShowIn(context)) {
            return
        }
        // Contexts that do not resolve to a FragmentActivity make this return without showing
        // anything.
        val ctx = findFragmentActivity(context) ?: return
        show(ctx.supportFragmentManager, buildFragmentTag())
    }

    override fun onAttach(context: Context) {
        // A fresh set is created on every attach, replacing any earlier one, and components are
        // attached before super.onAttach.
        components = createComponents()
        val act = findActivity(context)
        components?.forEachValue(AttachAction(act, this))
        super.onAttach(context)
    }

    override fun onCancel(di: DialogInterface) {
        super.onCancel(di)
        this.cancelListeners.forEach { it.onCancel(di) }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Passes the saved state bundle, which is null on a first creation, to each component's
        // onCreate.
        components?.forEachValue(SaveStateAction(bundle))
    }

    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        this.dismissListeners.forEach { it.onDismiss(di) }
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        // With no context the fragment is not attached, so the default dialog is used and the back
        // and show forwarding are skipped.
        context?.let {
            val d = BackPressDialog(this, it, it, theme)
            // A Dialog holds one show listener, so this forwarder is the single entry point and
            // reads showListeners at the moment the dialog is shown.
            d.setOnShowListener(ShowListenerForwarder(d, this))
            return d
        } ?: return super.onCreateDialog(bundle)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        getBottomSheetDialog()?.let {
            BottomSheetDialogHelper.fixBottomSheetWindow(it)
            BottomSheetDialogHelper.setBottomSheetDraggable(it, isDraggable())
        }
        // Components see the view before the subclass hooks run.
        components?.forEachValue(ViewCreatedAction(view, bundle))
        onArgumentsReady(arguments)
        onViewReady(view)
        onSetupViews()
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // Without a layout id no view is created, so onViewCreated and its hooks do not run.
        return getLayoutId()?.let { inflater.inflate(it, group, false) }
    }

    private val cancelListeners: MutableSet<OnCancelListener> = mutableSetOf()

    private val dismissListeners: MutableSet<OnDismissListener> = mutableSetOf()

    /**
     * Filled by addShowListener and read by ShowListenerForwarder.
     */
    private val showListeners: MutableSet<OnShowListener> = mutableSetOf()

    /**
     * Returns the same set object under a read-only type.
     */
    fun getShowListeners(): Set<OnShowListener> {
        return showListeners
    }

    companion object {
        /**
         * Shared function objects, reused for every dispatch instead of creating a lambda per
         * call.
         */
        @JvmField
        val DestroyAction = { component: FragmentComponent ->
            component.onDestroy()
        }
        @JvmField
        val DestroyViewAction = { component: FragmentComponent ->
            component.onDestroyView()
        }
        @JvmField
        val StartAction = { component: FragmentComponent ->
            component.onStart()
        }
        @JvmField
        val ResumeAction = { component: FragmentComponent ->
            component.onResume()
        }
    }

    class SaveStateAction(private val bundle: Bundle?) : (FragmentComponent) -> Unit {
        override fun invoke(component: FragmentComponent) {
            component.onCreate(bundle)
        }
    }

    class ViewCreatedAction(
        private val view: View,
        private val bundle: Bundle?
    ) : (FragmentComponent) -> Unit {
        override fun invoke(component: FragmentComponent) {
            component.onViewCreated(view, bundle)
        }
    }

    class AttachAction(
        private val activity: Activity?,
        private val fragment: BaseBottomSheetDialogFragment
    ) : (FragmentComponent) -> Unit {
        override fun invoke(component: FragmentComponent) {
            component.attach(activity, fragment)
        }
    }

    internal class BackPressDialog(
        private val fragment: BaseBottomSheetDialogFragment,
        private val hostContext: Context,
        context: Context,
        i: Int
    ) : BottomSheetDialog(context, i) {
        /**
         * Returning without calling super keeps the dialog open and skips cancellation entirely.
         */
        override fun onBackPressed() {
            if (fragment.shouldInterceptBack()) {
                return
            }
            super.onBackPressed()
        }
    }

    class ShowListenerForwarder(
        private val dialog: Dialog,
        private val fragment: BaseBottomSheetDialogFragment
    ) : OnShowListener {

        override fun onShow(di: DialogInterface) {
            // Passes the dialog it was built with rather than the incoming interface to every
            // registered listener.
            fragment.getShowListeners().forEach { it.onShow(dialog) }
        }
    }

}
