/*
 * Single hook that receives a performance JSON payload with its BulletPerfMetric.
 */
package com.bytedance.ies.bullet.core

import org.json.JSONObject

interface BulletPerfReporter {
    fun reportPerf(json: JSONObject, perfMode: BulletPerfMetric)
}
