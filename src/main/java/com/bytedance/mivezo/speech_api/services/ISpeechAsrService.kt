/*
 * Declares the speech-recognition contract that callers reach through ServiceManager; @Keep stops
 * code shrinkers from removing or renaming it.
 */
package com.bytedance.mivezo.speech_api.services

import androidx.annotation.Keep

import com.bytedance.news.common.service.manager.IService
import com.ss.android.ugc.aweme.teen.stream.callback.ByteChunkListener

@Keep
interface ISpeechAsrService : IService {

    fun startEngine()

    fun stopEngine()

    fun setListener(listener: ByteChunkListener)

    fun removeListener()

    fun finishTalking()
}
