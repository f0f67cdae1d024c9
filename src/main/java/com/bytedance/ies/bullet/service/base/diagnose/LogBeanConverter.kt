/*
 * Contract for turning any non-null object into a log string.
 */
package com.bytedance.ies.bullet.service.base.diagnose

interface LogBeanConverter {
    fun toLogString(value: Any): String
}
