/*
 * Keeps one text-to-speech engine for the whole process and drives it through string options and
 * numbered directives. The init block runs initSdk, createEngine, configureEngine and the engine's
 * own initEngine once, and records success in engineInitialized. startEngine and startNovel retry
 * initEngine whenever that flag is still false. Playback calls set options such as tts_text and
 * tts_scenario and then send a directive, while pause and resume address the engine by the
 * engineId returned from createEngine. Every method first calls PatchProxy.proxy and returns early
 * when the result isSupported.
 */
package com.bytedance.ultraman.speech.asr

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.speech.speechengine.SpeechEngine
import com.bytedance.speech.speechengine.SpeechEngineGenerator
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.ultraman.applog.IBdtrackerService
import com.bytedance.ultraman.utils.getAppContext
import com.ss.android.ugc.aweme.utils.AppLogger

/**
 * Process-wide holder for a single speech engine, set up on first access (as SpeechEngineManager
 * does), so stop, pause and the listener find it before any start.
 */
object SpeechTtsManager {

  /**
   * Null unless assigned from outside; every PatchProxy.proxy call in this object receives it
   * together with that method's own int.
   */
  @JvmField
  var changeQuickRedirect: ChangeQuickRedirect? = null

  /**
   * Stays false until the engine's initEngine returns 0, and startEngine and startNovel retry
   * initialization while it is false.
   */
  private var engineInitialized = false
  /**
   * Declared lateinit; the init block below creates it through initEngine.
   */
  private lateinit var mSpeechEngine: SpeechEngine
  /**
   * Kept so that getListener returns whatever setListener last handed to the engine.
   */
  private var listener: SpeechEngine.a_2? = null
  /**
   * The value -1 means createEngine has not run yet, so initEngine calls initSdk and createEngine
   * only once, even when it is retried.
   */
  private var engineId: Long = -1L

  // After the fields above, whose initializers would otherwise reset what initEngine sets.
  init {
    // An absent tracker service, a null device id and an empty device id all become the string
    // "null" before initialization.
    engineInitialized = initEngine(ServiceManager.getService(IBdtrackerService::class.java)?.getDeviceId()?.ifEmpty { "null" } ?: "null")
  }

  fun getListener(): SpeechEngine.a_2? = listener

  private fun createEngine() {
    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11002).isSupported) {
      return
    }
    // Both the engine object and the id from createEngine are stored, and later calls pass
    // engineId to the sendDirective and setOptionString overloads that take one.
    val speechEngineDefault = SpeechEngineGenerator.a()
    engineId =  speechEngineDefault.createEngine()
    mSpeechEngine = speechEngineDefault
  }

  fun stopEngine() {
    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11005).isSupported) {
      return
    }
    // Failures are logged and not thrown, unlike pauseTts and resumeTts, which let engine
    // exceptions reach the caller.
    try {
      mSpeechEngine.sendDirective(1001, "")
    } catch (e: Exception) {
      AppLogger.log("SpeechTtsManager", "stopEngine error = $e")
    }
  }

  fun pauseTts() {
    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10999).isSupported) {
      return
    }
    mSpeechEngine.sendDirective(engineId, 1500, "")
  }

  fun resumeTts() {
    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11003).isSupported) {
      return
    }
    mSpeechEngine.sendDirective(engineId, 1501, "")
  }

  fun stopEngineSync() {
    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10996).isSupported) {
      return
    }
    try {
      // This is the same directive that startEngine sends before each new playback.
      mSpeechEngine.sendDirective(2001, "")
    } catch (e: Exception) {
      AppLogger.log("SpeechTtsManager", "stopEngineSync error = $e")
    }
  }

  private fun configureEngine() {
    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11000).isSupported) {
      return
    }
    val service = ServiceManager.getService(IBdtrackerService::class.java)

    // Only debuggable or local-test builds get TRACE logging and an audio path under the app's
    // files directory; in other builds this method sets neither option.
    if (AppInfo.getInstatnce().isApkDebuggable() ||
            AppInfo.getInstatnce().isLocalTest()) {
      mSpeechEngine.setOptionString("log_level", "TRACE")
      var ttsPath = getAppContext().filesDir
      mSpeechEngine.setOptionString("tts_audio_path",ttsPath.absolutePath)
    }

    mSpeechEngine.setOptionString("appid",
            AppInfo.getInstatnce().aid)
    // Without the tracker service or a user id, uid is set to an empty string.
    val uid = service?.getUserId() ?: ""
    mSpeechEngine.setOptionString("uid", uid)
    mSpeechEngine.setOptionString("tts_address", "wss://speech.example")
    mSpeechEngine.setOptionString("tts_uri", "/api/v1/tts/ws_binary")
    mSpeechEngine.setOptionString("tts_cluster", "general")
    mSpeechEngine.setOptionString("engine_name", "tts")
    mSpeechEngine.setOptionBoolean("tts_enable_player", true)
    mSpeechEngine.setOptionInt("tts_compression_rate", 10)
    // 合成音色
    mSpeechEngine.setOptionString("tts_voice_online", "other")
    mSpeechEngine.setOptionString("tts_voice_type_online", "BV010_streaming")
    // 音频下行 采样率
    mSpeechEngine.setOptionInt("tts_rate", 16000)
    // 发音速率
    mSpeechEngine.setOptionInt("tts_speed", 10)
  }

  fun startEngineAndSaveFile(ttsText: String) {
    if (PatchProxy.proxy(arrayOf<Any>(ttsText), this, changeQuickRedirect, false, 11001).isSupported) {
      return
    }
    startEngine(ttsText, true)
  }

  private fun initEngine(deviceId: String): Boolean {
    // When PatchProxy handles the call, its Boolean result replaces the whole initialization,
    // including the engineInitialized value that the caller stores.
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(deviceId), this, changeQuickRedirect, false, 10998)
    if (result.isSupported) {
      return result.result as Boolean
    }
    AppLogger.log("SpeechTtsManager", "initEngine")
    // On a retry after a failed init the engine already exists, so only configureEngine and the
    // engine's initEngine run again.
    if (engineId == -1L) {
      initSdk(deviceId)
      createEngine()
    }
    configureEngine()
    val ret = mSpeechEngine.initEngine()
    AppLogger.log("SpeechTtsManager", "initEngine ret = $ret")
    // Only a return code of 0 counts as success; for example, ret = 3 leaves engineInitialized
    // false, and the next startEngine tries again.
    return ret == 0
  }

  private fun initSdk(deviceId: String) {
    if (PatchProxy.proxy(arrayOf<Any>(deviceId), this, changeQuickRedirect, false, 11006).isSupported) {
      return
    }
    val app = getAppContext()
    SpeechEngineGenerator.a(app,
            deviceId,
            AppInfo.getInstatnce().aid,
            AppInfo.getInstatnce().versionName,
            AppInfo.getInstatnce().updateVersionCode,
            "https://monitor.example/monitor/appmonitor/v2/settings",
            "https://monitor.example/monitor/collect/")
  }

  /**
   * Unlike startEngine, this neither checks engineInitialized nor sends the directive that
   * startEngine sends first; it relies on the init block having prepared the engine.
   */
  fun synthesisText(text: String) {
    if (PatchProxy.proxy(arrayOf<Any>(text), this, changeQuickRedirect, false, 11007).isSupported) {
      return
    }
    // 设置合成文本
    mSpeechEngine.setOptionString("tts_text", text)
    // 执行该指令，真正开始合成
    mSpeechEngine.sendDirective(1400, "")
  }

  fun setListener(listener: SpeechEngine.a_2?) {
    if (PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 11010).isSupported) {
      return
    }
    // The listener is stored before it is forwarded, so getListener returns it even if the engine
    // call then throws.
    this.listener = listener
    mSpeechEngine.setListener(listener)
  }

  fun startNovel(list: List<String>) {
    if (PatchProxy.proxy(arrayOf<Any>(list), this, changeQuickRedirect, false, 11008).isSupported) {
      return
    }
    val deviceId = ServiceManager.getService(IBdtrackerService::class.java)?.getDeviceId()
            ?.ifEmpty { "null" }
    // Initializes on demand like startEngine, but with no try/catch, so init and engine exceptions
    // propagate to the caller.
    if (!engineInitialized) {
      engineInitialized = initEngine(deviceId ?: "null")
    }
    mSpeechEngine.setOptionString(engineId,
            "tts_scenario",
            "novel")
    // Directive 1000 is sent here before tts_text is set, the reverse of startEngine's order.
    mSpeechEngine.sendDirective(1000, "")
    // Only the first element is read, and an empty list throws IndexOutOfBoundsException at this
    // point.
    mSpeechEngine.setOptionString(engineId, "tts_text", list[0])
    mSpeechEngine.sendDirective(1400, "")
  }

  fun startEngine(ttsText: String, saveFile: Boolean = false) {
    // saveFile reaches PatchProxy as byte 1 or byte 0.
    if (PatchProxy.proxy(arrayOf<Any>(ttsText, if (saveFile) 1.toByte() else 0.toByte()),
            this, changeQuickRedirect, false, 10997).isSupported) {
      return
    }
    val service = ServiceManager.getService(IBdtrackerService::class.java)
    try {
      val deviceId = service?.getDeviceId()
              ?.ifEmpty { "null" }
      if (!engineInitialized) {
        engineInitialized = initEngine(deviceId ?: "null")
      }
      mSpeechEngine.setOptionString(engineId,
              "tts_scenario",
              "normal")
      // stop the previous playback before starting a new one
      mSpeechEngine.sendDirective(2001, "")
      mSpeechEngine.setOptionString("tts_text", ttsText)
      mSpeechEngine.setOptionBoolean("tts_enable_player", true)
      // tts_enable_dump follows saveFile, and within this object startEngineAndSaveFile is the
      // caller that passes true.
      mSpeechEngine.setOptionBoolean("tts_enable_dump", saveFile)
      val ret = mSpeechEngine.sendDirective(1000, "")
      // A nonzero code is logged as an error but not thrown, because this method returns nothing
      // either way.
      if (ret != 0) {
        AppLogger.logError("SpeechTtsManager", "startEngine sendDirective errorCode = $ret")
      }
    } catch (e: Exception) {
      // Exceptions from init or the engine calls are logged here and not rethrown.
      AppLogger.log("SpeechTtsManager", "startEngine error = $e")
    }
  }
}
