package com.bytedance.ultraman.frankie

import com.bytedance.news.common.service.manager.IService

/** The hot-fix patches in effect, as reported with crashes. */
interface IFrankieService : IService {
    fun getPatchInfo(): List<String>
}
