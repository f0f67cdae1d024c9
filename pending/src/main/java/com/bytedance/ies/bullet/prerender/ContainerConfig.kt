/*
 * Supplies pool settings from a builder whose values are fixed: a minimum and maximum pool size of
 * three, a URI handler that returns the schema unchanged, and a listener that ignores every event.
 * The getters read the builder on each call. The two defaults are single instances shared through
 * the companion object.
 */
package com.bytedance.ies.bullet.prerender

import android.net.Uri
import com.bytedance.ies.bullet.service.base.ContainerEvent
import com.bytedance.ies.bullet.service.base.ContainerEventListener
import com.bytedance.ies.bullet.service.base.PoolConfig
import com.bytedance.ies.bullet.service.base.UriHandler
import org.json.JSONObject

class ContainerConfig private constructor(private val config: ContainerConfigBuilder) : PoolConfig {
    companion object {
        private val DEFAULT_URI_HANDLER = IdentityUriHandler()
        private val DEFAULT_EVENT_LISTENER = NoopEventListener()
    }

    class ContainerConfigBuilder {
        val minPoolSize = 3
        val maxPoolSize = 3
        val uriHandler: UriHandler = DEFAULT_URI_HANDLER
        val eventListener: ContainerEventListener = DEFAULT_EVENT_LISTENER

        fun build(): ContainerConfig {
            return ContainerConfig(this)
        }
    }

    override fun getMinPoolSize() = config.minPoolSize

    override fun getMaxPoolSize() = config.maxPoolSize

    override fun getUriHandler() = config.uriHandler

    override fun getEventListener() = config.eventListener

    private class NoopEventListener : ContainerEventListener {
        override fun onEvent(event: ContainerEvent) {
        }

        override fun onEventWithExtra(event: ContainerEvent, extraInfo: JSONObject) {}

        override fun onEventEnd(event: ContainerEvent) {}
    }

    private class IdentityUriHandler: UriHandler {
        /**
         * Returns the given URI as it is, so schemas reach the pool untouched.
         */
        override fun transform(schema: Uri) = schema
    }
}
