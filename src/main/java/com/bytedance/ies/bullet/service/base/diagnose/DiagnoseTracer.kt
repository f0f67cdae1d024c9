/*
 * Declares a tracer that attaches properties, opens events or spans by key and status, and offers
 * flush and reset.
 */
package com.bytedance.ies.bullet.service.base.diagnose

import com.bytedance.ies.bullet.service.base.diagnose.span.DiagnoseEvent
import com.bytedance.ies.bullet.service.base.diagnose.span.DiagnoseSpan

interface DiagnoseTracer {
    fun withProps(props: Map<String, Any?>): DiagnoseTracer
    fun startSpan(key: String, status: String): DiagnoseEvent
    fun createSpan(key: String, status: String): DiagnoseSpan
    fun flush()
    fun reset()
}
