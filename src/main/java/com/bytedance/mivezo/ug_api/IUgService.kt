package com.bytedance.mivezo.ug_api

import android.content.Context
import androidx.annotation.Keep
import com.bytedance.news.common.service.manager.IService
import com.bytedance.mivezo.uikits.dialog.BaseBottomSheetDialogFragment

@Keep
interface IUgService : IService {
    /**
     * @param context 上下文
     *
     * 尝试展示push权限引导，只有符合展示条件后才进行展示
     *
     */
    fun tryShowPushPermissionDialog(context: Context)

    /**
     * @param context 上下文
     * @param enable is in app push permission on
     * @param callback 权限变化回调
     *
     * 更新应用内push权限状态
     *
     */
    fun switchAppPushPermission(context: Context, enable: Boolean, callback: () -> Unit)

    /**
     * @param enable true表示点击过
     *
     * 设置精选专辑卡片是否点击
     *
     */
    fun setClickHotAlbumCard(enable: Boolean)

    /**
     * @param context 上下文
     *
     * 获取引导弹窗
     *
     */
    fun getPushPermissionDialog(context: Context): BaseBottomSheetDialogFragment

    /**
     * 判断是否开启了push权限.
     *
     * @return true 表示已开启
     */
    fun getPushPermission(): Boolean
}
