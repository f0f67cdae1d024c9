/*
 * Declares the text-to-speech contract reached through ServiceManager, covering playback control,
 * asynchronous and synchronous stop, text input, saving to a file, and a nullable listener
 * property that callers set.
 */
package com.bytedance.mivezo.speech_api.services

import androidx.annotation.Keep

import com.bytedance.news.common.service.manager.IService
import com.bytedance.speech.speechengine.SpeechEngine

@Keep
interface ISpeechTtsService : IService {

    fun pauseTts()

    fun resumeTts()

    fun stopEngine()

    fun stopEngineSync()

    fun startEngine(ttsText: String)

    fun synthesisText(text: String)

    fun startEngineAndSaveFile(ttsText: String)

    fun startNovel(list: MutableList<String>)

    var listener: SpeechEngine.a_2?
}
