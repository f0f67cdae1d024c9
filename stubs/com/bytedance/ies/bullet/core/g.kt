// Stand-in for the Bullet container SDK: what a container binds to.
package com.bytedance.ies.bullet.core

interface g {
    /** A bullet: its id, its core and the host's settings. */
    interface a_2 {
        fun a(): com.bytedance.ies.bullet.core.a.a_2
        fun b(): com.bytedance.ies.bullet.base.e
        fun c(): String
    }
}
