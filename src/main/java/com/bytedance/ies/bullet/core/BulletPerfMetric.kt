package com.bytedance.ies.bullet.core

/**
 * Which performance figures a report carries.
 */
enum class BulletPerfMetric {
    FIRST_SCREEN,
    LOAD,
    UPDATE
}
