/*
 * A switch whose enabled state, true by default, is read live from its builder, so later
 * setEnabled calls on that builder still take effect.
 */
package com.bytedance.ies.bullet.enumswitch

import com.bytedance.ies.bullet.service.base.SwitchConfig

class BooleanSettings(private val builder: Builder) : SwitchConfig {
    override fun isEnabled() = builder.enabled

    class Builder {
        var enabled = true
            private set

        fun setEnabled(enabled: Boolean) = apply {
            this.enabled = enabled
        }

        fun build() = BooleanSettings(this)
    }
}
