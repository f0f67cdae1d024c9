package com.bytedance.ies.bullet.core

import com.bytedance.ies.lynx.lynx_adapter.wrapper.LynxData
import java.util.UUID

/**
 * One page load in a container: its session id and the data handed to the page.
 */
class BulletContext {
    val sessionId: String = UUID.randomUUID().toString()

    /**
     * The id the page gets from the getContainerID bridge: the session id.
     */
    val containerId: String?
        get() = sessionId

    private var data: LynxData? = null

    fun setData(data: LynxData?) {
        this.data = data
    }

    fun setInitData(data: LynxData?) {
        setData(data)
    }

    fun getData(): LynxData? = data
}
