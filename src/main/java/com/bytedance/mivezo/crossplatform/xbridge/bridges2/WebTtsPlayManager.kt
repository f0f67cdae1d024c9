/*
 * Plays text-to-speech for a web container and reports each outcome to it as a "sendTTSResult"
 * event. playTTS stops any current id, records the new one in currentTtsId, starts the engine, and
 * attaches an engine listener and a lifecycle callback. stopTTS and that callback halt the engine.
 * TtsEngineListener turns engine messages into result codes: 101 begin, 102 error, 103 finish, 201
 * stop and 202 stop error. Every result is queued through sendCallback onto mainHandler.
 */
package com.bytedance.mivezo.crossplatform.xbridge.bridges2

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.bytedance.common.utility.Logger
import com.bytedance.ies.bullet.core.provider.ServiceRegistry
import com.bytedance.ies.bullet.ui.common.BulletContainerView
import com.bytedance.speech.speechengine.SpeechEngine
import com.bytedance.ultraman.crossplatform.bullet.BulletEnabledChecker
import com.bytedance.mivezo.speech_api.services.SpeechTtsServiceProxy
import org.json.JSONObject

object WebTtsPlayManager {

    /**
     * Event handed to the container view: b supplies the event name and d the params object. In
     * params, code and msg appear at the top level and again inside the nested data object.
     */
    class TtsCallbackEvent: com.bytedance.ies.bullet.core.c.a.o {
        override fun b(): String {
            return eventName
        }

        override fun d(): Any {
            return params
        }

        constructor(ttsId: String, code: Int, msg: String) {
            data = JSONObject()
            data.put("", ttsId)
            data.put("code", code)
            data.put("msg", msg)
            params = JSONObject()
            params.put("", ttsId)
            params.put("code", code)
            params.put("msg", msg)
            params.put("data", data)
            params.put("", "JSB_SUCCESS")
            Logger.d("", "tts doCallback params = $params")
        }

        val eventName = "sendTTSResult"
        val params: JSONObject
        val data: JSONObject
    }

    /**
     * Looks the container view up in the registry when the task runs, and does nothing when none
     * is registered. Keep-screen-on is set true only for code 101, so any later code for the same
     * view turns it off again, e.g. 103 on finish or 201 on stop.
     */
    private class DoCallbackTask(val providerFactory: ServiceRegistry, val code: Int, val ttsId: String, val msg: String): Runnable {
        override fun run() {
            val containerView = providerFactory.get(BulletContainerView::class.java)
            containerView?.setKeepScreenOn(code == 101)
            Logger.d("", "doCallback providerFactory = ${providerFactory.hashCode()} containerView = ${containerView?.hashCode() ?: 0}")
            containerView?.onEvent(TtsCallbackEvent(ttsId, code, msg))
        }
    }

    /**
     * Id of the request now playing, or null. It is cleared by stopTTS for a matching id and by
     * engine message 1402, and the listener reads it to label every result.
     */
    private var currentTtsId: String? = null
    /**
     * Bound to the looper of whichever thread first touches this object, because Looper.myLooper()
     * is read during object initialization.
     */
    private val mainHandler: Handler = Handler(Looper.myLooper())
    private var engineListener: TtsEngineListener? = null

    /**
     * Never delivers synchronously: the result is queued, so callers such as stopTTS return before
     * the container sees it.
     */
    private fun sendCallback(
        ttsId: String,
        code: Int,
        msg: String,
        providerFactory: ServiceRegistry
    ) {
        mainHandler.post(DoCallbackTask(providerFactory, code, ttsId, msg))
    }

    fun stopTTS(
        providerFactory: ServiceRegistry,
        ttsId: String,
    ) {
        Logger.d("", "WebTTSPlayManager stopTTS ttsId $ttsId")
        // An empty id is rejected with 202 and the engine is left running.
        if (ttsId.isEmpty()) {
            sendCallback(ttsId, 202, "stop error: ttsId $ttsId should not be empty", providerFactory)
        } else {
            // Only a matching id clears the current one, but the engine is stopped either way.
            // With current "b", stopTTS("a") halts the audio, keeps currentTtsId as "b" and
            // reports 201 for "a".
            if (ttsId == currentTtsId) {
                currentTtsId = null
            }
            SpeechTtsServiceProxy.stopEngineSync()
            sendCallback(ttsId, 201, "stop success: ttsId $ttsId ", providerFactory)
        }
    }

    fun playTTS(providerFactory: ServiceRegistry, reqId: String, content: String) {
        Logger.d("", "WebTTSPlayManager playTTS ttsId $reqId, content $content")
        if (reqId.isNotEmpty() && content.isNotEmpty()) {
            // True only when a checker is registered and reports not enabled; with no checker the
            // play goes ahead.
            val isInVisibility = providerFactory.get(BulletEnabledChecker::class.java)?.isEnabled() == false
            if (isInVisibility) {
                sendCallback(reqId, 102, "play error: ttsId $reqId, page is inVisibility", providerFactory)
                return
            } else {
                // The previous request is stopped first, so its caller receives 201 and
                // currentTtsId becomes null before the new id replaces it.
                currentTtsId?.let {
                    stopTTS(providerFactory, it)
                }
                currentTtsId = reqId
                SpeechTtsServiceProxy.startEngine(content)
                attachListeners(providerFactory)
            }
        } else {
            sendCallback(reqId, 102, "play error: ttsId $reqId, content $content should not be empty", providerFactory)
        }
    }

    /**
     * Replaces the shared engine listener with one bound to this registry, so engine messages are
     * reported to the container of the latest play. A new TtsLifecycleCallback is handed over on
     * every call.
     */
    private fun attachListeners(providerFactory: ServiceRegistry) {
        engineListener = TtsEngineListener(providerFactory)
        SpeechTtsServiceProxy.listener = engineListener
        providerFactory?.get(com.bytedance.ies.bullet.core.container.c_2::class.java)?.a(TtsLifecycleCallback(providerFactory))
    }

    /**
     * Both overrides stop the current request before deferring to the superclass. e also detaches
     * the engine listener, but only when it was installed for this same registry, so a listener
     * from another container's later play stays in place.
     */
    private class TtsLifecycleCallback(private val providerFactory: ServiceRegistry): com.bytedance.ies.bullet.ui.common.b_2() {
        override fun d(activity: Activity) {
            currentTtsId?.let {
                if (it.isNotEmpty()) {
                    stopTTS(providerFactory, it)
                }
            }
            super.d(activity)
        }

        override fun e(activity: Activity) {
            currentTtsId?.let {
                if (it.isNotEmpty()) {
                    stopTTS(providerFactory, it)
                }
            }
            val providerS = SpeechTtsServiceProxy.listener as? TtsEngineListener
            if (providerS?.providerFactory == providerFactory) {
                SpeechTtsServiceProxy.listener = null
                engineListener = null
            }
            super.e(activity)
        }
    }

    /**
     * Decodes data as UTF-8 text for the log and error messages, and only logs len. Types other
     * than 1001, 1003 and 1402 are ignored, and results carry an empty id when currentTtsId is
     * null.
     */
    class TtsEngineListener(val providerFactory: ServiceRegistry): SpeechEngine.a_2 {
        override fun a(type: Int, data: ByteArray?, len: Int) {
            val dataS = if (data != null) String(data) else ""
            Logger.d("", "onSpeechMessage  type $type, data $dataS len $len")
            when (type) {
                1001 -> {
                    // MESSAGE_TYPE_ENGINE_START = 1001;引擎已启动
                    sendCallback(
                        currentTtsId ?: "",
                        101,
                        "success play begin",
                        providerFactory)
                }
                // An error yields two results for the same id, 102 with the engine's text and then
                // 201; currentTtsId is not cleared here.
                1003 -> {
                    // MESSAGE_TYPE_ENGINE_ERROR = 1003; 引擎错误
                    sendCallback(
                        currentTtsId ?: "",
                        102,
                        "failed :$dataS",
                        providerFactory)
                    sendCallback(
                        currentTtsId ?: "",
                        201,
                        "stop success",
                        providerFactory)
                }
                1402 -> {
                    // MESSAGE_TYPE_ENGINE_STOP = 1402; 引擎停止
                    sendCallback(
                        currentTtsId ?: "",
                        103,
                        "success play finish",
                        providerFactory)
                    // Clearing after the call is harmless, because sendCallback already received
                    // the id value for the queued task.
                    currentTtsId = null
                }
            }
        }
    }

}
