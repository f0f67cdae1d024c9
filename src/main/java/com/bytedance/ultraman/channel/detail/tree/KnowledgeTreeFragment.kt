/*
 * Shows a channel's knowledge tree as a Lynx page inside a Bullet container, laid out above a
 * bottom sheet. The host fragment supplies the views and the scope of the view model. Arguments
 * set the request's parent node from the channel ID, and secondary init starts the loader and
 * observes a status stream and a response stream. Each response is wrapped, turned into JSON,
 * stored on one reused BulletContext and loaded into the container. The container's lifecycle
 * callbacks write integer load states back to the view model, and its combined state drives the
 * status view and the visibility of the views.
 */
package com.bytedance.ultraman.channel.detail.tree

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.bytedance.ies.bullet.core.BulletContext
import com.bytedance.ies.bullet.core.BulletLifecycle
import com.bytedance.ies.bullet.core.container.BulletContainer
import com.bytedance.ies.bullet.service.base.LoadResult
import com.bytedance.ies.bullet.service.schema.SchemaConfig
import com.bytedance.ies.bullet.service.schema.SchemaConverter
import com.bytedance.ies.bullet.ui.common.BulletContainerView
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.ies.lynx.lynx_adapter.wrapper.LynxData
import com.bytedance.mivezo.basemodel.KyData
import com.bytedance.ultraman.channel.R
import com.bytedance.ultraman.channel.detail.card.ChannelDetailCardBottomSheetFragment
import com.bytedance.ultraman.channel.model.ChannelDetailSchemaModel
import com.bytedance.mivezo.channel.model.ChannelV1KnowledgeTreeResponse
import com.bytedance.ultraman.channel.request.ChannelLogger
import com.bytedance.ultraman.crossplatform.api.CrossPlatformServiceProxy
import com.bytedance.ultraman.generalcard.request.setStatusViewResult
import com.bytedance.mivezo.uikits.base.fragment.BaseFragmentHost
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.ultraman.uikits.presets.KyStatusViewFactory
import com.bytedance.mivezo.utils.UserUtils
import com.bytedance.ultraman.utils.gecko.GeckoHelper
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.ultraman.utils.modifyMarginParams
import com.bytedance.ultraman.utils.setVisible
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.utils.JsonUtils
import com.bytedance.mivezo.channel.detail.tree.ChannelDetailKnowledgeTreeVM

class KnowledgeTreeFragment : BaseFragmentHost() {
    companion object {
        const val TAG = "ChannelDetailKnowledgeTreeComponent"
    }

    /**
     * Styles the status view, reserves the bottom margin and binds the Bullet provider before any
     * data arrives.
     */
    override fun onViewPrepared(view: View) {
        applyTheme(view)
        applyBottomMargin()
        bindBulletView()
    }

    /**
     * Sets the root view's bottom margin to the bottom sheet's peek height, so the tree ends where
     * the collapsed sheet begins.
     */
    private fun applyBottomMargin() {
        getContainerView().modifyMarginParams {
            bottomMargin = ChannelDetailCardBottomSheetFragment.getPeekHeight()
        }
    }

    private fun bindBulletView() {
        // 绑定 Bullet 核心提供者
        getBulletContainer()?.bind(CrossPlatformServiceProxy.getBulletCoreProvider())
    }

    /**
     * Resolved on first access and then cached, null included. NONE mode skips locking, so it must
     * only be touched from one thread. The view model is scoped to the host fragment, so it is
     * shared with anything else using that owner.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
        hostFragment?.let { fragment ->
            ViewModelProvider(fragment)[ChannelDetailKnowledgeTreeVM::class.java]
        }
    }

    /**
     * One BulletContext serves every load. Each load replaces its data through setData.
     */
    private val bulletCoreLazy = lazyValue {
        BulletContext()
    }

    override fun onSecondaryInit() {
        getViewModel()?.let { viewModel ->
            bindViewModel(viewModel)
        }
    }

    /**
     * These finders force-unwrap the host's view, so they throw if the host exists but its view
     * has not been created yet or was already destroyed.
     */
    private fun getContainerView(): View? = hostFragment?.let { it.view!!.findViewById<View>(R.id.ky_channel_detail_tree_root_view) }

    private fun getBulletContainer(): BulletContainerView? = hostFragment?.let { it.view!!.findViewById<BulletContainerView>(R.id.ky_channel_detail_tree_bullet_container) }

    private fun getStatusView(): DmtStatusView? {
        return hostFragment?.let { it.view!!.findViewById<DmtStatusView>(R.id.ky_channel_detail_tree_status_view) }
    }

    private fun buildSchemaUri(): Uri {
        // Flags are appended with '&' to the template path. GeckoHelper turns this into the full
        // Lynx URL.
        val schema = "ky_mivezo_lynx/pages/knowledge-tree/template.js&dynamic=1&use_gecko_first=1&enable_canvas=1"
        val fullSchema = GeckoHelper.instance.getLynxViewUrl(schema)

        val params = SchemaConverter(SchemaConfig.Builder().build())
        return params.convert(Uri.parse(fullSchema))
    }

    /**
     * Gson writes the response under the key channelV1KnowledgeTreeResponse, which is the name the
     * Lynx template receives it under.
     */
    data class LynxChannelV1KnowledgeTreeResponse(
        @SerializedName("channelV1KnowledgeTreeResponse")
        private val resp: ChannelV1KnowledgeTreeResponse
    )

    /**
     * Wraps the response in KyData, turns it into a JSON string and parses that into LynxData.
     */
    private fun buildLynxKyData(response: ChannelV1KnowledgeTreeResponse): LynxData {
        val data = KyData(LynxChannelV1KnowledgeTreeResponse(response))
        val dataJson = JsonUtils.toJson(data)
        ChannelLogger.log(TAG, "createLynxKyData:")
        return LynxData.parse(dataJson)
    }

    /**
     *  页面显示
     * */
    private fun configStatusView(status: Int) {
        val statusView = getStatusView()
        if (statusView != null) {
            setStatusViewResult(statusView, status)
        }
        // Examples: status 1 shows the root view but hides the Bullet view. Statuses 0 and 2 show
        // both. Any other value, such as -3, hides both, leaving only the status result.
        setVisible(
            view = getContainerView(),
            value = (status in listOf(0, 2, 1))
        )
        setVisible(
            getBulletContainer(),
            value = (status in listOf(0, 2))
        )
    }

    private fun applyTheme(view: View) {
        val context = view.context
        // 为状态页设置样式
        KyStatusViewFactory.bindBuilder(
            KyStatusViewFactory.createBuilder(context),
            getStatusView()
        )
    }

    private fun getBulletSession(): BulletContext = bulletCoreLazy.value

    /**
     * initLoader runs before the two observers are attached.
     */
    private fun bindViewModel(viewModel: ChannelDetailKnowledgeTreeVM) {
        // 初始化
        viewModel.initLoader()

        // 监听Loading页状态
        observeLiveDataNonNull(viewModel.combinedState, ::configStatusView)

        // 请求完成后的回调
        observeLiveDataNonNull(viewModel.responseData.liveData, ::setTreeView)
    }

    private fun getViewModel(): ChannelDetailKnowledgeTreeVM? = viewModelLazy.value

    override fun onArgumentsReady(arguments: Bundle?) {
        // A null bundle, or a model without a channel ID, leaves parentNodeId null.
        getViewModel()?.updateRequest {
            // 获取节点的ID
            val channelId = arguments?.let { bundle ->
                UserUtils.fromBundle(
                    bundle = bundle, clazz = ChannelDetailSchemaModel::class.java
                )
            }?.channelId

            parentNodeId = channelId
        }
    }

    /**
     * Every new response reloads the whole tree. Nothing happens if the container cannot be found.
     */
    private fun setTreeView(response: ChannelV1KnowledgeTreeResponse) {
        getBulletContainer()?.let { bulletContainer ->
            loadBulletTree(bulletContainer, response)
        }
    }

    private fun loadBulletTree(
        bulletContainer: BulletContainerView,
        response: ChannelV1KnowledgeTreeResponse
    ) {
        val schemaUrl = buildSchemaUri()
        val session = getBulletSession()

        val data = buildLynxKyData(response = response)
        // The data is set on the session before loadUri, so the page receives it when it loads.
        session.setData(data)

        bulletContainer.loadUri(
            schemaUrl,
            null,
            session,
            null,
            object : BulletLifecycle.DefaultBulletLifecycle() {
                // State 1 shows the root view but keeps the Bullet view hidden until loading
                // succeeds.
                override fun onContainerAttach(uri: Uri, container: BulletContainer?) {
                    getViewModel()?.listLoadState?.value = 1
                }

                override fun onLoadSuccess(uri: Uri, context: BulletContext?) {
                    // State 0 makes the Bullet view visible.
                    getViewModel()?.listLoadState?.value = 0
                }

                override fun onError(uri: Uri, throwable: Throwable) {
                    // State -3 falls outside every visible case, so both views are hidden.
                    getViewModel()?.listLoadState?.value = -3
                }
            }
        )
    }
}
