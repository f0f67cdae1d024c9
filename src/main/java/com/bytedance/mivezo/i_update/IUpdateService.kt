/*
 * Declares the update-check contract that UpdateServiceProxy looks up through ServiceManager and
 * forwards to.
 */
package com.bytedance.mivezo.i_update

import androidx.annotation.Keep

import com.bytedance.news.common.service.manager.IService

@Keep
interface IUpdateService : IService {

    fun init()

    /**
     * 检查更新
     */
    fun checkIfUpdate(toItem: Boolean)

    /**
     * 检查更新
     */
    fun ifNeedUpdate(): Boolean

    /**
     * 没有时间限制, 显示强更弹窗
     */
    fun isShowForceUpdateDialogWhenNotTimeLimit(): Boolean
}
