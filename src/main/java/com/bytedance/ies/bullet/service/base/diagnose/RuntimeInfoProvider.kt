/*
 * Contract for supplying a RunTimeInfo when asked.
 */
package com.bytedance.ies.bullet.service.base.diagnose

interface RuntimeInfoProvider {
    fun getRunTimeInfo(): RunTimeInfo
}
