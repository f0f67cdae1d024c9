// Stand-in for the Bullet container SDK: an event sent to a page, by name and data.
package com.bytedance.ies.bullet.core.bridge.base

interface BulletEvent {
    fun getEventName(): String
    fun getData(): Any
}
