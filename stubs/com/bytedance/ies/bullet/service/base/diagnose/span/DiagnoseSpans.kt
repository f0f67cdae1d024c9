// Stand-in for the Bullet container SDK: the diagnose steps a module records.
package com.bytedance.ies.bullet.service.base.diagnose.span

/** A step that happens at one moment. */
interface DiagnoseEvent {
    fun put(key: String, value: Any?): DiagnoseEvent
    fun success(msg: String)
    fun fail(msg: String)
}

/** A step that lasts from a start to an end. */
interface DiagnoseSpan {
    fun put(key: String, value: Any?): DiagnoseSpan
    fun success(msg: String, startTime: Long, endTime: Long)
    fun fail(msg: String, startTime: Long, endTime: Long)
}
