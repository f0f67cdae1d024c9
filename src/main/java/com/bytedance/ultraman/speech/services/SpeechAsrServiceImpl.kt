/*
 * Implements ISpeechAsrService by forwarding each call to SpeechEngineManager and keeps no state
 * of its own. startEngine maps to startTalking, stopEngine to stopTalking and removeListener to
 * clearListener. Every method first checks PatchProxy and skips the forward when it reports the
 * call as supported.
 */
package com.bytedance.ultraman.speech.services

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.speech.asr.SpeechEngineManager
import com.bytedance.mivezo.speech_api.services.ISpeechAsrService
import com.ss.android.ugc.aweme.teen.stream.callback.ByteChunkListener

@Keep
class SpeechAsrServiceImpl : ISpeechAsrService {

  companion object {
    /**
     * A static field shared by all instances and passed to every PatchProxy check in this class.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  override fun finishTalking() {
    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10966).isSupported) {
      return
    }
    SpeechEngineManager.finishTalking()
  }

  override fun removeListener() {
    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10963).isSupported) {
      return
    }
    SpeechEngineManager.clearListener()
  }

  override fun startEngine() {
    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10967).isSupported) {
      return
    }
    SpeechEngineManager.startTalking()
  }

  override fun stopEngine() {
    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10965).isSupported) {
      return
    }
    SpeechEngineManager.stopTalking()
  }

  override fun setListener(listener: ByteChunkListener) {
    if (PatchProxy.proxy(arrayOf(listener), this, changeQuickRedirect, false, 10964).isSupported) {
      return
    }
    SpeechEngineManager.setListener(listener)
  }

}
