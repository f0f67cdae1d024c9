/*
 * Singleton that forwards each ISpeechTtsService call, and each read or write of the listener, to
 * one implementation fetched from ServiceManager when the object is first used.
 */
package com.bytedance.mivezo.speech_api.services

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.speech.speechengine.SpeechEngine

object SpeechTtsServiceProxy : ISpeechTtsService {

    /**
     * Resolved once during object initialisation. The proxy holds no other state, so everything,
     * the listener included, lives in this delegate.
     */
    private val delegate: ISpeechTtsService = ServiceManager.getService(ISpeechTtsService::class.java)

    override fun pauseTts() {
        delegate.pauseTts()
    }

    override fun resumeTts() {
        delegate.resumeTts()
    }

    override fun stopEngine() {
        delegate.stopEngine()
    }

    override fun stopEngineSync() {
        delegate.stopEngineSync()
    }

    override fun startEngine(ttsText: String) {
        delegate.startEngine(ttsText)
    }

    override fun synthesisText(text: String) {
        delegate.synthesisText(text)
    }

    override fun startEngineAndSaveFile(ttsText: String) {
        delegate.startEngineAndSaveFile(ttsText)
    }

    override fun startNovel(list: MutableList<String>) {
        delegate.startNovel(list)
    }

    /**
     * Both get and set go straight to the delegate, so a read returns whatever the delegate
     * currently holds, not a copy kept in the proxy.
     */
    override var listener: SpeechEngine.a_2?
        get() = delegate.listener
        set(value) {
            delegate.listener = value
        }
}
