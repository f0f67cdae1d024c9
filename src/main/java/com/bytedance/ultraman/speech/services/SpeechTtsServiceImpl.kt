/*
 * Exposes SpeechTtsManager through ISpeechTtsService by forwarding each call and the listener
 * property unchanged to the singleton. Every member first calls PatchProxy.proxy with its
 * arguments, the companion's changeQuickRedirect and its own int, and returns without forwarding
 * when the result isSupported. All engine state lives in SpeechTtsManager, so every instance of
 * this class shares one engine and one listener.
 */
package com.bytedance.ultraman.speech.services

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.speech.speechengine.SpeechEngine
import com.bytedance.ultraman.speech.asr.SpeechTtsManager
import com.bytedance.mivezo.speech_api.services.ISpeechTtsService

@Keep
class SpeechTtsServiceImpl : ISpeechTtsService {

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  /**
   * The getter and setter share SpeechTtsManager's stored listener, and setting it also registers
   * it with the engine; null passes through unchanged.
   */
  override var listener: SpeechEngine.a_2?
    get() {
      val result: PatchProxyResult = PatchProxy.proxy(
          arrayOf(),
          this,
          changeQuickRedirect,
          false,
          10970
        )
      if (result.isSupported) {
        // When PatchProxy handles the read, its result is returned in place of the manager's
        // listener.
        return (result.result as SpeechEngine.a_2?)
      }
      return SpeechTtsManager.getListener()
    }
    set(callback) {
      if (PatchProxy.proxy(
          arrayOf<Any?>(callback),
          this,
          changeQuickRedirect,
          false,
          10976
        ).isSupported
      ) {
        return
      }
      SpeechTtsManager.setListener(callback)
    }

  /**
   * pauseTts and resumeTts reach the engine that SpeechTtsManager sets up on first access.
   */
  override fun pauseTts() {
    if (PatchProxy.proxy(
        arrayOf(),
        this,
        changeQuickRedirect,
        false,
        10975
      ).isSupported
    ) {
      return
    }
    // Engine exceptions are not caught here or in the manager.
    return SpeechTtsManager.pauseTts()
  }

  override fun resumeTts() {
    if (PatchProxy.proxy(
        arrayOf(),
        this,
        changeQuickRedirect,
        false,
        10968
      ).isSupported
    ) {
      return
    }
    return SpeechTtsManager.resumeTts()
  }

  override fun stopEngine() {
    if (PatchProxy.proxy(
        arrayOf(),
        this,
        changeQuickRedirect,
        false,
        10971
      ).isSupported
    ) {
      return
    }
    // Engine errors are logged inside the manager, so this returns normally.
    return SpeechTtsManager.stopEngine()
  }

  override fun stopEngineSync() {
    if (PatchProxy.proxy(
        arrayOf(),
        this,
        changeQuickRedirect,
        false,
        10969
      ).isSupported
    ) {
      return
    }
    return SpeechTtsManager.stopEngineSync()
  }

  override fun startEngine(ttsText: String) {
    if (PatchProxy.proxy(
        arrayOf<Any>(ttsText),
        this,
        changeQuickRedirect,
        false,
        10972
      ).isSupported
    ) {
      return
    }
    // The manager's default of saveFile = false applies here, so no dump is requested.
    return SpeechTtsManager.startEngine(ttsText)
  }

  override fun startEngineAndSaveFile(ttsText: String) {
    if (PatchProxy.proxy(
        arrayOf<Any>(ttsText),
        this,
        changeQuickRedirect,
        false,
        10977
      ).isSupported
    ) {
      return
    }
    return SpeechTtsManager.startEngineAndSaveFile(ttsText)
  }

  override fun startNovel(list: MutableList<String>) {
    if (PatchProxy.proxy(
        arrayOf(list),
        this,
        changeQuickRedirect,
        false,
        10974
      ).isSupported
    ) {
      return
    }
    // The manager reads only list[0], so an empty list throws there.
    return SpeechTtsManager.startNovel(list)
  }

  override fun synthesisText(text: String) {
    if (PatchProxy.proxy(
        arrayOf<Any>(text),
        this,
        changeQuickRedirect,
        false,
        10973
      ).isSupported
    ) {
      return
    }
    // Sets the text and starts synthesis without the init check that startEngine performs.
    return SpeechTtsManager.synthesisText(text)
  }
}
