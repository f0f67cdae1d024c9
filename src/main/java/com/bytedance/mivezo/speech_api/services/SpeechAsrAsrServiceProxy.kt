/*
 * Singleton that fetches the ISpeechAsrService implementation from ServiceManager once, when the
 * object is first used, and forwards every call to it unchanged. Callers therefore need no lookup
 * of their own, and the proxy keeps no state beyond that one reference.
 */
package com.bytedance.mivezo.speech_api.services

import com.bytedance.news.common.service.manager.ServiceManager
import com.ss.android.ugc.aweme.teen.stream.callback.ByteChunkListener

object SpeechAsrAsrServiceProxy : ISpeechAsrService {

    private val delegate: ISpeechAsrService = ServiceManager.getService(ISpeechAsrService::class.java)

    override fun startEngine() {
        delegate.startEngine()
    }

    override fun stopEngine() {
        delegate.stopEngine()
    }

    override fun setListener(listener: ByteChunkListener) {
        delegate.setListener(listener);
    }

    override fun removeListener() {
        delegate.removeListener()
    }

    override fun finishTalking() {
        delegate.finishTalking()
    }
}
