package com.bytedance.ies.bullet.service.base.diagnose

/**
 * The state of a diagnosed step.
 */
enum class DiagnoseStatus {
    WAITING,
    STARTED,
    SUCCESS,
    FAILED
}
