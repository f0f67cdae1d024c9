/*
 * Connects a GenericWidget to a per-view delegate and forwards lifecycle calls and data-center
 * events to it. bindView builds the delegate through the subclass's createDelegate, gives it the
 * widget's dataCenter, then replays any item params already stored under
 * "feed_basic_mode_item_params_data". onCreate subscribes the widget to that key and to
 * "on_page_selected". onChanged casts each update to DataEvent, and handleEvent routes it to
 * dispatchItemParams or onPageSelected. Most methods first call PatchProxy and return early when
 * the result reports isSupported.
 */
package com.bytedance.mivezo.basic_impl.impl.ui.widget

import com.bytedance.ultraman.basic_impl.impl.ui.widget.BasicModeDelegate
import com.bytedance.ultraman.basic_impl.impl.ui.widget.BasicModeItemParams
import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.Observer
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.arch.widgets.GenericWidget
import com.ss.android.ugc.aweme.arch.widgets.base.DataEvent

/***
 * 子类会包含自己的Holder
 * 模拟MVVM数据流在Widget里进行监听，执行Holder中的方法
 * onPageSelected 执行当前Holder中的方法
 * onDestroy 执行当前Holder中的方法
 * dispatchItemParams 执行当前Holder中的方法，将参数绑定到Holder
 * onCreate() 用于注册监听事件
 * handleEvent() 根据事件类型做不同的分发
 */

abstract class AbsBasicModeFeedWidget: GenericWidget(), Observer<Any> {

    companion object {
        /**
         * Shared by every instance; each method passes it to PatchProxy.proxy together with its
         * own integer.
         */
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Stays null until bindView runs, and every forward uses a null-safe call, so lifecycle calls
     * and events that arrive before binding do nothing.
     */
    private var delegate: BasicModeDelegate ?= null

    /**
     * 当前页被选中时触发的操作
     * */
    fun onPageSelected() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 1311).isSupported) {
            return
        }
        delegate?.onPageSelected()
    }

    /**
     * Widget销毁时通知Holder进行资源清理
     * */
    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 1313).isSupported) {
            return
        }
        super.onDestroy()
        delegate?.onDestroy()
    }

    /**
     * Widget停止时调用，通知Holder
     */
    override fun onStop() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 1309).isSupported) {
            return
        }
        super.onStop()
        delegate?.onStop()
    }

    /**
     * 注册监听事件：将Observer和onChanged方法进行关联
     */
    @CallSuper
    override fun onCreate() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 1312).isSupported) {
            return
        }
        super.onCreate()
        // The casts only change the erased generic type, so the same instance observes both keys,
        // and the second observe is chained on the result of the first.
        dataCenter?.observe("feed_basic_mode_item_params_data", this as Observer<DataEvent?>)
            ?.observe("on_page_selected", this as Observer<DataEvent?>)
    }

    /**
     * 事件的分发：不同事件会分发到不同的方法
     */
    override fun onChanged(o: Any?) {
        // A value that is not a DataEvent makes this cast throw ClassCastException, while a null
        // value passes through and handleEvent ignores it.
        handleEvent(o as DataEvent?)
    }

    /**
     * 事件的具体分发：
     * 当属于on_page_selected事件时调用onPageSelected
     * 当属于feed_basic_mode_item_params_data事件时进行dispatchItemParams分发
     */
    @CallSuper
    override fun handleEvent(event: DataEvent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(event), this, patchRedirect, false, 1310).isSupported) {
            return
        }
        event?.run {
            // Keys other than the two registered ones fall through and are ignored, and subclasses
            // that override this must call super to keep the routing.
            when(key) {
                "feed_basic_mode_item_params_data" -> {
                    dispatchItemParams(this)
                }
                "on_page_selected" -> {
                    onPageSelected()
                }
            }
        }

    }

    /**
     * 事件的具体分发：将参数绑定到Holder
     */
    fun dispatchItemParams(kvData: DataEvent) {
        if (PatchProxy.proxy(arrayOf<Any>(kvData), this, patchRedirect, false, 1315).isSupported) {
            return
        }
        // A value that is not a BasicModeItemParams makes the cast throw, while a null value is
        // forwarded to the delegate as null.
        val params = kvData.getValue<Any?>() as BasicModeItemParams?
        delegate?.bindItemParams(params)
    }

    abstract fun createDelegate(view: View): BasicModeDelegate

    /**
     * 绑定View时创建Holder，并绑定DataCenter和已有的参数
     */
    override fun bindView(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, patchRedirect, false, 1314).isSupported) {
            return
        }
        super.bindView(view)
        // The delegate gets the data center before any params are bound to it.
        delegate = createDelegate(view)?.apply {
            bindDataCenter(this@AbsBasicModeFeedWidget.dataCenter)
        }
        (dataCenter?.get("feed_basic_mode_item_params_data") as BasicModeItemParams?)?.let {
            delegate?.bindItemParams(it)
        }
    }
}
