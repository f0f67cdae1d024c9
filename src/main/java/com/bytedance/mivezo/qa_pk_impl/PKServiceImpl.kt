/*
 * Implements IPKService by passing result-cache calls on to PKResultCache and by opening PK pages
 * through SmartRouter. The two openPKProcessPage overloads and openPKProcessTestPage put the
 * album, section, users, questions and mob data into a PKProcessData. They serialize it with Gson
 * and put the JSON under extra_pk_process_data on the //pk route. The request-backed paths first
 * fetch that data with requestPK on the io scheduler and handle the PKResponse on the main thread.
 * Each method first calls PatchProxy.proxy with its arguments, and skips its body when the result
 * reports isSupported.
 */
package com.bytedance.mivezo.qa_pk_impl

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.Keep
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.keva.Keva
import com.bytedance.router.SmartRouter
import com.bytedance.mivezo.basemodel.knowledge.AlbumSectionChallenge
import com.bytedance.mivezo.qa_pk_api.IPKService
import com.bytedance.mivezo.qa_pk_api.PkProcessCallback
import com.bytedance.mivezo.qa_pk_api.model.PKMobData
import com.bytedance.mivezo.qa_pk_api.model.PKQuestion
import com.bytedance.mivezo.qa_pk_api.model.PKUser
import com.bytedance.mivezo.qa_pk_api.model.PkUserAnswerInfo
import com.bytedance.mivezo.qa_pk_impl.api.PKApiAccessor
import com.bytedance.mivezo.qa_pk_impl.model.PKRequest
import com.bytedance.mivezo.qa_pk_impl.model.PKResponse
import com.bytedance.mivezo.qa_pk_impl.pk_process.PKProcessData
import com.bytedance.mivezo.qa_pk_impl.util.ActivityScreenshotHelper
import com.bytedance.mivezo.qa_pk_impl.util.IllegalDataReporter
import com.bytedance.mivezo.qa_pk_impl.util.ImageHelper
import com.bytedance.mivezo.qa_pk_impl.util.PkResponseChecker
import com.bytedance.mivezo.tracker.events.DevUserPerceptibleTracker
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.getAppContext
import com.bytedance.ultraman.utils.track.TrackNode
import com.bytedance.mivezo.utils.track.buildTrackRoute
import com.bytedance.mivezo.utils.track.withReferrerTrackNode
import com.google.gson.Gson
import com.ss.android.common.util.NetworkUtils
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * PK 管理类
 */
@Keep
class PKServiceImpl : IPKService {
    /**
     * Error handler used only by openPKProcessTestPage: every Throwable from the request, whatever
     * its type, shows the common_net_error toast, and the Throwable itself is never inspected.
     */
    object ToastErrorConsumer : Consumer<Throwable> {
        /**
         * This object's own field, separate from the companion's field of the same name; accept
         * passes this object, not the service, to PatchProxy.proxy.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null;
        override fun accept(t: Throwable?) {
            val patchRes = PatchProxy.proxy(arrayOf(t), this, changeQuickRedirect, false, 10265);
            if (patchRes.isSupported) {
                return;
            }
            //网络无连接提示
            ToastHelper.showToast(R.string.common_net_error)
        }
    }

    override fun pkResultDataClear() {
        val patchRes = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10272);
        if (patchRes.isSupported) {
            return;
        }
        // The cached challenges live in PKResultCache rather than in any field of this class, so
        // this and the other cache methods hold no state of their own.
        PKResultCache.clear()
    }

    override fun removePkResultData(albumIdKey: String) {
        val patchRes = PatchProxy.proxy(arrayOf(albumIdKey), this, changeQuickRedirect, false, 10275);
        if (patchRes.isSupported) {
            return;
        }
        PKResultCache.remove(albumIdKey)
    }

    /**
     * Returns whatever PKResultCache holds for albumIdKey, which may be null; when the proxy path
     * is taken, its result is cast to AlbumSectionChallenge? and returned instead.
     */
    override fun fetchPkResultData(albumIdKey: String): AlbumSectionChallenge? {
        val patchRes = PatchProxy.proxy(arrayOf(albumIdKey), this, changeQuickRedirect, false, 10267);
        if (patchRes.isSupported) {
            return patchRes.result as AlbumSectionChallenge?;
        }
        return PKResultCache.fetch(albumIdKey)
    }

    /**
     * A null challenge is passed to PKResultCache.store unchanged rather than being turned into a
     * removal here.
     */
    override fun storePkResultData(albumIdKey: String, challenge: AlbumSectionChallenge?) {
        val patchRes = PatchProxy.proxy(arrayOf(albumIdKey, challenge), this, changeQuickRedirect, false, 10271);
        if (patchRes.isSupported) {
            return;
        }
        PKResultCache.store(albumIdKey, challenge)
    }

    override fun openPKResultPage(ctx: Context, pkResult: Int, mobData: PKMobData?) {
        val patchRes = PatchProxy.proxy(arrayOf(ctx, pkResult, mobData), this, changeQuickRedirect, false, 10274);
        if (patchRes.isSupported) {
            return;
        }
        // Only a Context that is also a TrackNode is routed, because withReferrerTrackNode needs
        // the node; for any other context the call does nothing and pkResult is dropped.
        if (ctx is TrackNode) {
            SmartRouter.buildRoute(ctx, "//pk/result").a("key_pk_result", pkResult)
                .withReferrerTrackNode(ctx).a()
        }
    }

    /**
     * Lighter path than the entrance overload: it has no screenshot, no response validation, no
     * timing and no callback, and only requests the PK data and navigates on success. The returned
     * Disposable lets the caller cancel the pending request.
     */
    override fun openPKProcessTestPage(
        ctx: Context,
        albumId: String,
        sectionId: String,
        mobData: PKMobData?
    ): Disposable? {
        val patchRes = PatchProxy.proxy(
            arrayOf(ctx, albumId, sectionId, mobData),
            this,
            changeQuickRedirect,
            false,
            10273
        );
        if (patchRes.isSupported) {
            return patchRes.result as Disposable?;
        }
        return PKApiAccessor.api
            .requestPK(PKRequest(albumId = albumId, sectionId = sectionId))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<PKResponse> {
                // In this SAM lambda, this still refers to the service, so the companion's
                // changeQuickRedirect is the one passed.
                val patchRes = PatchProxy.proxy(
                    arrayOf(it),
                    this,
                    changeQuickRedirect,
                    false,
                    10264
                );
                if (patchRes.isSupported) {
                    return@Consumer
                }
                // Only statusCode 0 with non-null data navigates. A non-zero status or null data
                // leaves the user on the current page with no toast, because ToastErrorConsumer
                // runs only for stream errors.
                if (it?.statusCode == 0) {
                    it.data?.let {
                        // A null sessionId becomes an empty string, so PKProcessData gets a
                        // non-null session id on this path.
                        val pkProcessData = PKProcessData(
                            sessionId = it.sessionId ?: "",
                            self = it.self, competitor = it.competitor,
                            questions = it.questions,
                            competitorAnswerInfo = it.competitorAnswerInfo, mobData = mobData,
                            sectionId = sectionId, albumId = albumId
                        )
                        SmartRouter.buildRoute(ctx, "//pk")
                            .a(
                                "extra_pk_process_data",
                                Gson().toJson(pkProcessData)
                            )
                            .a()
                    }
                }
            }, ToastErrorConsumer)
    }

    /**
     * Order matters here. onPageShown fires and startTime is read before the screenshot and the
     * request, so costTime covers the whole wait. When NetworkUtils.b(getAppContext()) is false,
     * the method returns null without requesting, and the callback has only seen onPageShown.
     */
    override fun openPKProcessPage(
        v: View,
        albumId: String,
        sectionId: String,
        mobData: PKMobData?,
        callback: PkProcessCallback?,
        activity: Activity?,
        testReadyTestTheme: Boolean
    ): Disposable? {
        val patchRes = PatchProxy.proxy(
            arrayOf(v, albumId, sectionId, mobData, callback, activity, testReadyTestTheme),
            this,
            changeQuickRedirect,
            false,
            10270
        );
        if (patchRes.isSupported) {
            return patchRes.result as Disposable?;
        }
        callback?.onPageShown()
        val startTime = System.currentTimeMillis()
        ActivityScreenshotHelper.captureScreenshot(activity)
        if (!NetworkUtils.b(getAppContext())) {
            return null
        }
        return PKApiAccessor.api
            .requestPK(PKRequest(albumId = albumId, sectionId = sectionId))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<PKResponse> {
                val patchRes = PatchProxy.proxy(
                    arrayOf(it),
                    this,
                    changeQuickRedirect,
                    false,
                    10262
                );
                if (patchRes.isSupported) {
                    return@Consumer
                }
                // Wall-clock milliseconds from the start of the call to the arrival of the
                // response. For example, startTime 1000 and arrival at 1350 give 350, which is
                // stored as apiDuration while startTime itself goes in as startDuration.
                val costTime = (System.currentTimeMillis() - startTime)
                if (it.statusCode == 0) {
                    //成功
                    if (!PkResponseChecker.isValidResponse(it)) {
                        //响应数据不合法
                        callback?.onError(Throwable())
                        // After the report the consumer returns, so no page opens and onPageClosed
                        // is not called for a response that fails PkResponseChecker.
                        IllegalDataReporter.reportIllegalData(it)
                        return@Consumer
                    }
                    // If data is null despite status 0 and a passing check, nothing further
                    // happens and neither onError nor onPageClosed fires.
                    it.data?.let {
                        val pkProcessData = PKProcessData(
                            sessionId = it.sessionId ?: "",
                            self = it.self, competitor = it.competitor,
                            questions = it.questions,
                            competitorAnswerInfo = it.competitorAnswerInfo, mobData = mobData,
                            albumId = albumId, sectionId = sectionId,
                            apiDuration = costTime, startDuration = startTime,
                            isFromEntrance = true
                        )

                        //加载用户头像图片
                        ImageHelper.loadImage(
                            it.competitor?.cover,
                            "pk_process_page",
                            DensityUtils.dpToPx(4).toFloat()
                        )

                        //启动答题界面
                        Keva.getRepo("teen_album_challenge_guide_repo")
                            ?.storeLong(
                                "teen_album_challenge_open_date",
                                System.currentTimeMillis()
                            )
                        // The route is built from the view v, so its tracking context comes from
                        // the view. The extra and the animation arguments must be set before the
                        // final a() call on the route.
                        val route = v.buildTrackRoute("//pk")
                        route.a(
                            "extra_pk_process_data",
                            Gson().toJson(pkProcessData)
                        )
                        route.withAnimation(0, 0)
                        route.a()
                        // Invoked right after route.a() returns, inside this same consumer, not
                        // from the //pk page itself.
                        callback?.onPageClosed()
                    }
                } else {
                    //响应失败
                    doMobDevUserPerceptible(
                        "error",
                        costTime,
                        it?.statusCode,
                        it?.statusMsg
                    )
                    //状态码 3101001 回调空异常，其余回调普通异常
                    callback?.onError(if (it.statusCode == 3101001) null else Throwable())
                }
            }, Consumer<Throwable> {
                // Stream errors go unchanged to callback.onError; with a null callback the error
                // is dropped, since this subscription has no other error handling.
                val patchRes = PatchProxy.proxy(
                    arrayOf(it),
                    this,
                    changeQuickRedirect,
                    false,
                    10263
                );
                if (patchRes.isSupported) {
                    return@Consumer
                }
                callback?.onError(it)
                val costTime = (System.currentTimeMillis() - startTime)
            }
            )
    }

    /**
     * Sends one DevUserPerceptibleTracker event tagged with scene PK and sub-scene FirstLoad. Here
     * it is called only from the non-zero status branch with status error. errorCode and errorMsg
     * come from the response there, and apiDuration keeps its null default.
     */
    private fun doMobDevUserPerceptible(
        status: String,
        duration: Long,
        errorCode: Int? = null,
        errorMsg: String? = null,
        apiDuration: Long? = null
    ) {
        val patchRes = PatchProxy.proxy(
            arrayOf(status, duration, errorCode, errorMsg, apiDuration),
            this,
            changeQuickRedirect,
            false,
            10266
        );
        if (patchRes.isSupported) {
            return;
        }
        DevUserPerceptibleTracker.track {
            // Inside the track block, this is the tracker's receiver, so that receiver is what
            // gets passed as the proxy arguments and target, while changeQuickRedirect still
            // resolves to the companion field.
            val trackPatchRes = PatchProxy.proxy(arrayOf(this), this, changeQuickRedirect, false, 10261);
            if (trackPatchRes.isSupported) {
                return@track
            }
            putParamIfNull("dev_scene", "PK")
            putParamIfNull("dev_sub_scene", "FirstLoad")
            putParamIfNull("dev_status", status)
            putParamIfNull("dev_duration", duration)
            putParamIfNull("dev_error_code", errorCode)
            putParamIfNull("dev_error_msg", errorMsg)
            putParamIfNull("dev_api_duration", apiDuration)
        }
    }

    /**
     * Opens //pk from data the caller already holds, with no request, callback or returned
     * Disposable. The screenshot helper still runs first. Unlike the entrance overload, the
     * PKProcessData here has no timing values and no isFromEntrance flag.
     */
    override fun openPKProcessPage(
        v: View,
        albumId: String,
        sectionId: String,
        sessionId: String,
        selfUser: PKUser?,
        competitor: PKUser?,
        questions: List<PKQuestion>?,
        answerInfo: PkUserAnswerInfo?,
        mobData: PKMobData?,
        activity: Activity?
    ) {
        val patchRes = PatchProxy.proxy(
            arrayOf(
                v,
                albumId,
                sectionId,
                sessionId,
                selfUser,
                competitor,
                questions,
                answerInfo,
                mobData,
                activity
            ), this, changeQuickRedirect, false, 10268
        );
        if (patchRes.isSupported) {
            return;
        }
        ActivityScreenshotHelper.captureScreenshot(activity)
        val pkProcessData = PKProcessData(
            sessionId = sessionId,
            self = selfUser,
            competitor = competitor, questions = questions,
            competitorAnswerInfo = answerInfo, mobData = mobData,
            sectionId = sectionId, albumId = albumId
        )
        val route = v.buildTrackRoute("//pk")
        route.a(
            "extra_pk_process_data",
            Gson().toJson(pkProcessData)
        )
        route.withAnimation(0, 0)
        route.a()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
