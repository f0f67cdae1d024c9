/*
 * Service contract with two hooks, before and after, that take no arguments.
 */
package com.bytedance.mivezo.push

import com.bytedance.news.common.service.manager.IService

interface IPushStartInitTaskHook : IService {

    fun before()

    fun after()
}
