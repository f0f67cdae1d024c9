/*
 * Kit contract combining logging, component and capability interfaces with event dispatch and an
 * optional mock class.
 */
package com.bytedance.ies.bullet.core.kit

import android.view.ViewGroup
import com.bytedance.ies.bullet.core.kit.conflict.KitEvent
import com.bytedance.ies.bullet.service.base.KitCapability
import com.bytedance.ies.bullet.service.base.KitComponent
import com.bytedance.ies.bullet.service.base.KitMock
import com.bytedance.ies.bullet.service.base.api.BulletLogger

/**
 * kit interface
 */
interface BulletKit: BulletLogger, KitComponent, KitCapability {
    companion object {
        /**
         * Layout params that fill the parent in both dimensions.
         */
        private val EMPTY_LAYOUT_PARAMS = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * kit event handler
     * @param event The event to dispatch
     */
    fun onEvent(event: KitEvent)

    /**
     * Returns null when the kit has no mock class.
     */
    fun getMockClass(): Class<out KitMock>?
}
