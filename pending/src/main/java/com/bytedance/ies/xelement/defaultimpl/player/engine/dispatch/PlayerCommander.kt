/*
 * Forwards player commands and state callbacks to a set of attached plugins. On construction the
 * commander registers itself with the given player service as both listener and adapter, so the
 * service's calls into the overrides below pass to the plugins through the holder's dispatch.
 * Plugins join through attachPlugin, which gives them a context built from the same service. They
 * leave through removePlugin, which releases them first. release unhooks from the service before
 * releasing and clearing the plugins, so it is meant to be the last call on an instance.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.dispatch

import com.bytedance.ies.xelement.defaultimpl.player.engine.core.plugin.PluginHolder
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.Host
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.PlayerService
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.ClassBoundAdapter
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.CurrentState
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.ErrorCode
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.Info
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.IntValue
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.Playback
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.Queue
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.Status
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.TypeAdapter2
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.plugin.Plugin
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.plugin.PluginContext
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.plugin.PluginRegistry
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.control.Config
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.control.Events
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.control.Listener
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.control.Options
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.control.Source
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.control.StateListener
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.control.StringValue
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Lifecycle

/**
 * 调度中心，注册到播放器服务，并将播放事件分发给已挂载的插件
 */
internal class PlayerCommander(private val playerService: PlayerService) :
    PluginRegistry,
    TypeAdapter2,
    StateListener,
    Lifecycle {

    /**
     * Created on first access, which may be an attach, a forwarded call or release. Clearing it in
     * release keeps the same holder instance.
     */
    private val pluginHolder by lazy {
        PluginHolder<Plugin>()
    }

    init {
        // These two registrations route the service's callbacks into this commander, and release
        // removes both.
        playerService.addListener(this)
        playerService.addAdapter(this)
    }

    override fun updateConfig(config: Config?) {
        pluginHolder.dispatch { it.updateConfig(config) }
    }

    override fun setPlayMode(playMode: StringValue) {
        pluginHolder.dispatch { it.setPlayMode(playMode) }
    }

    override fun applySource(source: Source?) {
        pluginHolder.dispatch { it.applySource(source) }
    }

    override fun start() {
        pluginHolder.dispatch { it.start() }
    }

    override fun pause() {
        pluginHolder.dispatch { it.pause() }
    }

    override fun resume() {
        pluginHolder.dispatch { it.resume() }
    }

    override fun seekTo(seconds: Long) {
        pluginHolder.dispatch { it.seekTo(seconds) }
    }

    override fun setBufferPosition(position: Long) {
        pluginHolder.dispatch { it.setBufferPosition(position) }
    }

    override fun removePlugin(plugin: Plugin) {
        // also runs release on the plugin and then passes that same plugin to remove, so the
        // plugin is released before it leaves the holder, even if it was never added.
        pluginHolder.remove(plugin.also { it.release() })
    }

    override fun setLoadingState(loadingState: ClassBoundAdapter) {
        pluginHolder.dispatch { it.setLoadingState(loadingState) }
    }

    override fun updateStatus(status: Status?) {
        pluginHolder.dispatch { it.updateStatus(status) }
    }

    override fun setCurrentState(currentState: CurrentState) {
        pluginHolder.dispatch { it.setCurrentState(currentState) }
    }

    override fun reportError(errorCode: ErrorCode) {
        pluginHolder.dispatch { it.reportError(errorCode) }
    }

    override fun setSeekState(seekState: IntValue) {
        pluginHolder.dispatch { it.setSeekState(seekState) }
    }

    override fun attachPlugin(plugin: Plugin) {
        // Each of the seven interfaces comes from the one playerService through an unchecked cast.
        // If the service lacks any of them, a ClassCastException is thrown before the plugin is
        // attached or added.
        val context = PluginContext(
            playerService as Listener,
            playerService as Playback,
            playerService as Events,
            playerService as Queue,
            playerService as Info,
            playerService as Options,
            playerService as Host
        )
        // attach runs before add, so a plugin already holds its context when it receives its first
        // forwarded call.
        pluginHolder.add(plugin.also { it.attach(context) })
    }

    // 先从播放器服务注销，再释放所有插件并清空
    override fun release() {
        // Unregistering first stops the service from forwarding calls to plugins while they are
        // being released.
        playerService.removeListener(this)
        playerService.removeAdapter(this)
        pluginHolder.dispatch { it.release() }
        // Clearing after the release pass drops every released plugin, so a later forwarded call
        // reaches none of them.
        pluginHolder.clear()
    }
}
