package com.bytedance.mivezo.qa_pk_api

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.Keep
import io.reactivex.disposables.Disposable
import com.bytedance.news.common.service.manager.IService
import com.bytedance.mivezo.basemodel.knowledge.AlbumSectionChallenge
import com.bytedance.mivezo.qa_pk_api.model.PKMobData
import com.bytedance.mivezo.qa_pk_api.model.PKQuestion
import com.bytedance.mivezo.qa_pk_api.model.PKUser
import com.bytedance.mivezo.qa_pk_api.model.PkUserAnswerInfo

@Keep
interface IPKService : IService {
    /**
     * [ctx] 上下文
     * [type] 结果类型
     * [mobData] 埋点数据，外部传入
     */
    fun openPKResultPage(ctx: Context, type: Int, mobData: PKMobData?)

    /**
     * [v]点击的按钮
     * [albumId] 专辑id
     * [sectionId] 剧集id
     * [mobData]  埋点数据
     * [callback]  过程回调
     * [activity] 当前容器页面activity
     * [isSerial] 是否是连播场景，默认false
     */
    fun openPKProcessPage(
        v: View,
        albumId: String,
        sectionId: String,
        mobData: PKMobData?,
        callback: PkProcessCallback?,
        activity: Activity?,
        isSerial: Boolean = false
    ): Disposable?

    /**
     * [v]点击的按钮
     * [sessionId] PK session
     * [albumId] 专辑id
     * [sectionId] 剧集id
     * [mobData]  pk 相关数据
     * [activity] 当前播放页activity
     */

    fun openPKProcessPage(
        v: View,
        albumId: String,
        sectionId: String,
        sessionId: String,
        user: PKUser?,
        opponent: PKUser?,
        questions: List<PKQuestion>?,
        answerInfo: PkUserAnswerInfo?,
        mobData: PKMobData?,
        activity: Activity?
    )

    /**
     *[ctx] 上下文
     *[albumId] 专辑id
     *[sectionId] 剧集id
     *[mobData]  pk 相关数据
     */

    fun openPKProcessTestPage(
        ctx: Context,
        albumId: String,
        sectionId: String,
        mobData: PKMobData?
    ): Disposable?

    /**
     * 存储pk结果数据
     *[albumIdKey] 专辑id
     *[data] PK结果数据
     */
    fun storePkResultData(albumIdKey: String, data: AlbumSectionChallenge?)

    /**
     * 获取pk结果数据
     * [albumIdKey] 专辑id
     * return AlbumSectionChallenge
     */

    fun fetchPkResultData(albumIdKey: String): AlbumSectionChallenge?

    /**
     * 清除pk结果数据
     * [albumIdKey] 专辑id
     */

    fun removePkResultData(albumIdKey: String)

    /**
     * 清除所有pk结果数据
     */

    fun pkResultDataClear()
}
