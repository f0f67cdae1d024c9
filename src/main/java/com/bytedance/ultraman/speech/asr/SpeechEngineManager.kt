/*
 * Holds one speech engine for the whole process and drives speech recognition through it. Set-up
 * is lazy: the object's init block tries initEngine on first access, and startTalking retries it
 * until the engine's own initEngine returns 0, so set-up waits until a device id exists. After
 * that, startTalking, stopTalking and finishTalking each send one directive on the shared engine
 * handle. The start directive runs as a background task, and its result code passes through
 * dispatchErrorCode to handleErrorCode, where it is logged. setListener routes the engine's
 * callbacks to a ByteChunkListener through SpeechListenerAdapter, and clearListener detaches it.
 */
package com.bytedance.ultraman.speech.asr

import bolts.Task
import com.bytedance.common.utility.Logger
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.ugc.lifecycle.b_2
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.speech.speechengine.SpeechEngine
import com.bytedance.speech.speechengine.SpeechEngineGenerator
import com.bytedance.ultraman.applog.IBdtrackerService
import com.bytedance.ultraman.utils.getAppContext
import com.ss.android.ugc.aweme.teen.stream.callback.ByteChunkListener
import java.util.concurrent.Callable

object SpeechEngineManager {
    /**
     * Passed to every PatchProxy.proxy call in this object. Each method starts with that call and
     * returns at once when isSupported; getDeviceId and getSpeechEngine then return the proxy's
     * result.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * Assigned only in createEngine. The isInitialized checks elsewhere skip their work while no
     * engine exists, which stays so for as long as getDeviceId returns null.
     */
    lateinit var mSpeechEngine: SpeechEngine
    /**
     * -1 marks that no engine has been created. initEngine calls createEngine only while the
     * handle still holds -1, so retries reuse the first handle.
     */
    private var engineHandle: Long = -1
    /**
     * Set true only when the engine's initEngine returns 0. While it is false, startTalking reruns
     * initEngine.
     */
    private var engineInitialized = false

    /**
     * Callable handed to Task.call in startTalking, so the start directive is sent through Task.call rather
     * than directly. A nonzero result is logged through handleErrorCode.
     */
    object StartDirectiveTask : Callable<Unit> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The Unit result is not read, because startTalking ignores the Task that Task.call
         * returns.
         */
        override fun call() {
            sendStartDirective()
        }

        fun sendStartDirective() {
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10979).isSupported) {
                return
            }
            // Sends directive 1000 on the shared handle with an empty parameter string. The
            // returned code goes to dispatchErrorCode, so 0 stays silent and any other value is
            // logged.
            val startRet = getSpeechEngine().sendDirective(getEngineHandle(), 1000, "")
            dispatchErrorCode(SpeechEngineManager, startRet)
        }
    }

    /**
     * Runs on the object's first access, so any first call, even getEngineHandle, attempts set-up.
     */
    init {
        initEngine()
    }

    fun getEngineHandle(): Long {
        return engineHandle
    }

    fun clearListener() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10981).isSupported) {
            return
        }
        // Returns without effect when no engine has ever been created.
        if (!::mSpeechEngine.isInitialized) {
            return
        }
        mSpeechEngine.setListener(null)
    }

    private fun initEngine() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10984).isSupported) {
            return
        }
        // A null device id skips set-up entirely and leaves the flag false, so each later
        // startTalking tries again.
        if (getDeviceId() != null && !engineInitialized) {
            Logger.d("SpeechSDK", "打印：初始化Speech引擎")
            initSdk()
            if (engineHandle == -1L) {
                createEngine()
            }
            // Options are set again on every attempt, including retries. This step must follow
            // createEngine, because the options use engineHandle.
            setEngineOptions()
            // A nonzero result leaves engineInitialized false. The next startTalking then repeats
            // the set-up, reusing the engine and handle already created.
            if (mSpeechEngine.initEngine(engineHandle) == 0) {
                engineInitialized = true
            }
        }
    }

    private fun createEngine() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10988).isSupported) {
            return
        }
        /*创建引擎*/
        mSpeechEngine = SpeechEngineGenerator.getInstance()
        // Stores the handle used by every later option and directive call.
        engineHandle = mSpeechEngine.createEngine()
    }

    private fun getDeviceId(): String? {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10991)
        if (result.isSupported) {
            return result.result as String?
        }
        // Returns null when the service lookup returns null or the service has no id. initEngine
        // treats null as not ready.
        val bdTrackerService = ServiceManager.getService(IBdtrackerService::class.java)
        return bdTrackerService?.getDeviceId()
    }

    fun getSpeechEngine(): SpeechEngine {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10987)
        if (result.isSupported) {
            return result.result as SpeechEngine
        }
        // Used by StartDirectiveTask. Reading mSpeechEngine before createEngine throws, which
        // startTalking avoids by checking isInitialized before scheduling the task.
        return mSpeechEngine
    }

    fun startTalking() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10993).isSupported) {
            return
        }
        /*开始录制*/
        if (!engineInitialized) {
            initEngine()
        }
        // If set-up was skipped for want of a device id, no engine exists and nothing is sent.
        if (!::mSpeechEngine.isInitialized) {
            return
        }
        // The directive goes out on Task.BACKGROUND_EXECUTOR, so startTalking returns before it is
        // sent. Its code is only logged, never returned.
        Task.call(StartDirectiveTask, Task.BACKGROUND_EXECUTOR)
    }

    fun stopTalking() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10989).isSupported) {
            return
        }
        /*停止录制*/
        Logger.d("SpeechSDK", "打印：stopEngine:")
        if (!::mSpeechEngine.isInitialized) {
            return
        }
        // Unlike the start directive, directive 1001 is sent on the calling thread and its result
        // is not checked.
        mSpeechEngine.sendDirective(engineHandle, 1001, "")
    }

    fun finishTalking() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10990).isSupported) {
            return
        }
        /*主动结束录制*/
        Logger.d("SpeechSDK", "打印：finishTalking:")
        // Sends directive 1100 on the calling thread without checking the result.
        mSpeechEngine.sendDirective(engineHandle, 1100, "")
    }

    private fun initSdk() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10992).isSupported) {
            return
        }
        /*创建引擎前调用*/
        SpeechEngineGenerator.a(getAppContext(),
                getDeviceId(),
                b_2.a.c().toString(),
                b_2.a.e(),
                b_2.a.d().toString(),
                "https://monitor.example/monitor/appmonitor/v2/settings",
                "https://monitor.example/monitor/collect/")
        // Calls getDeviceId again, the same lookup initEngine has just seen return non-null.
        Logger.d("SpeechSDK", "打印：did:: ${getDeviceId()} aid: ${b_2.a.c()}")
    }

    private fun setEngineOptions() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10986).isSupported) {
            return
        }
        // Its getUserId supplies the uid option below.
        val bdService = ServiceManager.getService(IBdtrackerService::class.java)

        /*识别appid*/
        mSpeechEngine.setOptionString(engineHandle, "appid", b_2.a.c().toString())
        /*识别uid*/
        mSpeechEngine.setOptionString(engineHandle, "uid", bdService.getUserId())

        // The ASR server address and its path are set as two separate options.
        mSpeechEngine.setOptionString(engineHandle, "asr_address",
                "wss://speech.example")
        mSpeechEngine.setOptionString(engineHandle, "asr_uri",
                "/api/v1/asr/ws")
        /*选中ASR引擎*/
        mSpeechEngine.setOptionString(engineHandle, "engine_name",
                "asr")
        /*设置单声道*/
        mSpeechEngine.setOptionInt(engineHandle, "channel", 1)
        /*当前传递的集群*/
        mSpeechEngine.setOptionString(engineHandle, "asr_cluster",
                "YOUR_ASR_CLUSTER")
        /*音频源头，识别过程中使用mic*/
        mSpeechEngine.setOptionString(engineHandle, "recorder_data_source_type",
                "Recorder")
        mSpeechEngine.setOptionBoolean(engineHandle, "enable_get_volume", true)
        /*识别出无声音，一直超时，是否结束识别*/
        mSpeechEngine.setOptionBoolean(engineHandle, "asr_auto_stop", true)
        /*不返回语音识别里的标点符号*/
        mSpeechEngine.setOptionBoolean(engineHandle, "asr_show_punctuation", false)
        /*设置SDK里ASR引擎连接的超时时间*/
        mSpeechEngine.setOptionInt(engineHandle, "asr_conn_timeout", 12 * 1000)
        /*设置SDK里ASR引擎读取数据的超时时间*/
        mSpeechEngine.setOptionInt(engineHandle, "asr_recv_timeout", 8 * 1000)
        /*VAD最大说话时长*/
        mSpeechEngine.setOptionInt(engineHandle, "vad_max_speech_duration", 15 * 1000)
        /*禁止复用麦克风*/
        mSpeechEngine.setOptionBoolean(engineHandle, "recorder_disable_reuse", true)
        mSpeechEngine.setOptionBoolean(engineHandle, "enable_filter_head_silence", true)
    }

    private fun handleErrorCode(code: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(code), this, changeQuickRedirect, false, 10980).isSupported) {
            return
        }
        // -700 gets its own message, any other nonzero code gets a general one, and 0 logs
        // nothing.
        if (code == -700) {
            Logger.e("SpeechSDK", "请求语音识别时环境检查失败, $code")
        } else if (code != 0) Logger.e("SpeechSDK", "请求语音识别失败, $code")
    }

    fun setListener(outListener: ByteChunkListener) {
        if (PatchProxy.proxy(arrayOf<Any?>(outListener), this, changeQuickRedirect, false, 10983).isSupported) {
            return
        }
        if (!::mSpeechEngine.isInitialized) {
            return
        }
        // Each call wraps the given listener in a new adapter and hands that adapter to the
        // engine.
        mSpeechEngine.setListener(SpeechListenerAdapter(outListener))
    }

    /**
     * Implements the engine's callback interface so its callbacks reach a ByteChunkListener.
     */
    class SpeechListenerAdapter(private val outListener: ByteChunkListener) : SpeechEngine.a_2 {

        companion object {

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

        }

        override fun a(msgType: Int, byteData: ByteArray?, intData: Int) {
            if (PatchProxy.proxy(arrayOf<Any?>(msgType, byteData, intData), this, changeQuickRedirect, false, 10978).isSupported) {
                return
            }
            // Passes the message type, the byte data (which may be null) and the int data through
            // unchanged.
            outListener.onDataChunk(msgType, byteData, intData)
        }
    }

    private fun dispatchErrorCode(manager: SpeechEngineManager, code: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(manager, code), null, changeQuickRedirect, true, 10982).isSupported) {
            return
        }
        // Takes the manager as a parameter and calls its private handleErrorCode, which is how
        // StartDirectiveTask's result reaches the log.
        manager.handleErrorCode(code)
    }
}
