/*
 * Runs the title bar of a channel detail screen by finding views inside the host fragment's view,
 * wiring their clicks, and driving them from two view models. Both view models are obtained
 * lazily, scoped to the host fragment. onViewPrepared binds the clicks, and onSecondaryInit
 * subscribes to the view models. The card view model's slide offset fades the title and logo and
 * toggles the buttons, while the tree view model's node data sets the title text.
 */
package com.bytedance.ultraman.channel.detail.titlebar

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.ultraman.channel.R
import com.bytedance.ultraman.channel.detail.card.ChannelDetailCardBottomSheetVM
import com.bytedance.mivezo.channel.detail.tree.ChannelDetailKnowledgeTreeVM
import com.bytedance.mivezo.uikits.base.fragment.BaseFragmentHost
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.setTextOrHide
import com.bytedance.ultraman.utils.setVisible
import kotlin.math.max
import kotlin.math.min

class ChannelDetailFragment : BaseFragmentHost() {

    /**
     * 延迟创建[ChannelDetailCardBottomSheetVM]
     */
    private val cardVmLazy = lazy(LazyThreadSafetyMode.NONE) {
        // The lazy keeps whatever the first access returns, including null, so a missing host at
        // that moment leaves the getter returning null afterwards.
        CardViewModelProvider { hostFragment }.createCardVm()
    }

    /**
     * 延迟创建[ChannelDetailKnowledgeTreeVM]
     */
    private val treeVmLazy = lazy(LazyThreadSafetyMode.NONE) {
        TreeViewModelProvider { hostFragment }.createTreeVm()
    }


    override fun onViewPrepared(view: View) {
        bindClickListeners()
    }

    /**
     * These getters return null only when there is no host; if a host exists but its view is null,
     * the !! throws, so call them only once the host view exists.
     */
    private fun getBackIcon() = hostFragment?.let { it.view!!.findViewById<ImageView>(R.id.back_icon) }

    private fun getTitleView() = hostFragment?.let { it.view!!.findViewById<TextView>(R.id.title) }

    private fun getLogoView() = hostFragment?.let { it.view!!.findViewById<ImageView>(R.id.logo) }

    private fun getCardButton() = hostFragment?.let { it.view!!.findViewById<View>(R.id.card_button) }

    private fun getTreeButton() = hostFragment?.let { it.view!!.findViewById<View>(R.id.tree_button) }


    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        getBackIcon()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // A null result from isDebounced ends the click here, and only a non-null result
                // lets the back press run.
                view.isDebounced() ?: return

                performBackPress()
            }
        })
        getCardButton()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                view.isDebounced() ?: return
                // The click is dropped silently when the card view model cannot be resolved.
                getCardVm()?.stateRequest?.value = 4
            }
        })
        getTreeButton()?.setOnClickListener(NoOpClickListener)
    }

    /**
     * Each view model is bound only if it resolves to non-null, so with no host neither observer
     * is registered.
     */
    override fun onSecondaryInit() {
        getCardVm()?.let {
            bindCardVm(it)
        }
        getTreeVm()?.let {
            bindTreeVm(it)
        }
    }

    /**
     * 调整标题透明度
     * @param alpha 透明度
     */
    private fun configTitleAlpha(alpha: Float) {
        // The input is clamped to 0..1, so 1.3 becomes 1 and -0.2 becomes 0.
        val clampedAlpha = min(max(0f, alpha), 1f)

        getTitleView()?.alpha = clampedAlpha
        getLogoView()?.alpha = clampedAlpha
        // The card button shows only at full opacity; 0.99 hides it.
        getCardButton()?.setVisible(clampedAlpha == 1f)

        // The tree button runs 0.2 ahead, so 0.5 gives 0.7 and anything from 0.8 up gives 1. It
        // stays visible for any value above 0.
        val treeButtonAlpha = min(max(0f, clampedAlpha + 0.2f), 1f)
        getTreeButton()?.alpha = treeButtonAlpha
        getTreeButton()?.setVisible(clampedAlpha != 0f)
    }

    /**
     * 绑定[ChannelDetailCardBottomSheetVM]的回调
     */
    private fun bindCardVm(vm: ChannelDetailCardBottomSheetVM) {
        // Every slide offset emission is passed straight to configTitleAlpha.
        observeLiveDataNonNull(vm.slideOffset.liveData, ::configTitleAlpha)
    }

    /**
     * 绑定[ChannelDetailKnowledgeTreeVM]的回调
     */
    private fun bindTreeVm(vm: ChannelDetailKnowledgeTreeVM) {
        // The title tracks the current node's name, which may be null.
        observeLiveDataNonNull(vm.nodeData) { node ->
            applyTitleText(node.name)
        }
    }

    /**
     * 设置标题文字
     * @param title 标题文字
     */
    private fun applyTitleText(title: String?) {
        getTitleView()?.setTextOrHide(title)
    }

    /**
     * 获取经过初始化的[ChannelDetailCardBottomSheetVM]的实例
     * @return [ChannelDetailCardBottomSheetVM]的实例，可能为null
     */
    private fun getCardVm() = cardVmLazy.value

    /**
     * 获取经过初始化的[ChannelDetailKnowledgeTreeVM]的实例
     * @return [ChannelDetailKnowledgeTreeVM]的实例，可能为null
     */
    private fun getTreeVm() = treeVmLazy.value

    /**
     * 空的点击事件回调
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            //ignore
        }
    }

    /**
     * ViewModelProvider returns the same instance for the same owner's store, so this fragment
     * shares the view model with other code that uses that owner.
     */
    private class CardViewModelProvider(private val ownerProvider: () -> ViewModelStoreOwner?) :
        () -> ChannelDetailCardBottomSheetVM? {
        override fun invoke(): ChannelDetailCardBottomSheetVM? {
            return createCardVm()
        }

        fun createCardVm(): ChannelDetailCardBottomSheetVM? {
            val owner = ownerProvider() ?: return null
            return ViewModelProvider(owner).get(ChannelDetailCardBottomSheetVM::class.java)
        }
    }

    private class TreeViewModelProvider(private val ownerProvider: () -> ViewModelStoreOwner?) :
        () -> ChannelDetailKnowledgeTreeVM? {
        override fun invoke(): ChannelDetailKnowledgeTreeVM? {
            return createTreeVm()
        }

        fun createTreeVm(): ChannelDetailKnowledgeTreeVM? {
            val owner = ownerProvider() ?: return null
            return ViewModelProvider(owner).get(ChannelDetailKnowledgeTreeVM::class.java)
        }
    }

    companion object

}
