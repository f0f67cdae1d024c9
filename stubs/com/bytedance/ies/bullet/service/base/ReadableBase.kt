// Stand-in for the Bullet container SDK: small base types of its services.
package com.bytedance.ies.bullet.service.base

/** A part of the container. */
interface BulletComponent

/** Something that drops what it holds. */
interface Clearable {
    fun clear()
}
