/*
 * Exposes the PK service as a process-wide singleton that forwards every call, with arguments
 * unchanged, to an implementation looked up from ServiceManager. The proxy adds no state or logic
 * of its own.
 */
package com.bytedance.mivezo.qa_pk_api

import android.app.Activity
import android.content.Context
import android.view.View
import io.reactivex.disposables.Disposable
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.mivezo.basemodel.knowledge.AlbumSectionChallenge
import com.bytedance.mivezo.qa_pk_api.model.PKMobData
import com.bytedance.mivezo.qa_pk_api.model.PKQuestion
import com.bytedance.mivezo.qa_pk_api.model.PKUser
import com.bytedance.mivezo.qa_pk_api.model.PkUserAnswerInfo

object PKServiceProxy : IPKService {
    /**
     * Resolved while the object initializes, so the first access to PKServiceProxy performs the
     * lookup and every later call reuses this one delegate.
     */
    private val delegate: IPKService = ServiceManager.getService(IPKService::class.java)

    override fun openPKResultPage(ctx: Context, type: Int, mobData: PKMobData?) {
        delegate.openPKResultPage(ctx, type, mobData)
    }

    /**
     * An override cannot restate a default value, so callers using the proxy still get isSerial =
     * false from the interface when they omit it.
     */
    override fun openPKProcessPage(
        v: View,
        albumId: String,
        sectionId: String,
        mobData: PKMobData?,
        callback: PkProcessCallback?,
        activity: Activity?,
        isSerial: Boolean
    ): Disposable? {
        // The Disposable, possibly null, comes straight from the delegate, and the caller is
        // responsible for disposing it.
        return delegate.openPKProcessPage(v, albumId, sectionId, mobData, callback, activity, isSerial)
    }

    override fun openPKProcessPage(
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
    ) {
        delegate.openPKProcessPage(
            v,
            albumId,
            sectionId,
            sessionId,
            user,
            opponent,
            questions,
            answerInfo,
            mobData,
            activity
        )
    }

    override fun openPKProcessTestPage(
        ctx: Context,
        albumId: String,
        sectionId: String,
        mobData: PKMobData?
    ): Disposable? {
        return delegate.openPKProcessTestPage(ctx, albumId, sectionId, mobData)
    }

    override fun pkResultDataClear() {
        delegate.pkResultDataClear()
    }

    /**
     * Storage lives entirely in the delegate, so store, fetch, remove and clear all act on
     * whatever it keeps per albumIdKey.
     */
    override fun storePkResultData(albumIdKey: String, data: AlbumSectionChallenge?) {
        delegate.storePkResultData(albumIdKey, data)
    }

    override fun fetchPkResultData(albumIdKey: String): AlbumSectionChallenge? {
        return delegate.fetchPkResultData(albumIdKey)
    }

    override fun removePkResultData(albumIdKey: String) {
       delegate.removePkResultData(albumIdKey)
    }
}
