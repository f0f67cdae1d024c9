/*
 * Default converter that logs an object by its own toString result.
 */
package com.bytedance.ies.bullet.service.base.diagnose

class ToStringLogConverter: LogBeanConverter {

    override fun toLogString(value: Any): String {
        return value.toString()
    }
}
