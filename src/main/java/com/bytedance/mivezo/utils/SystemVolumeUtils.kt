/*
 * Treats the app as silent when the music stream volume is zero; a missing audio service counts as
 * not silent.
 */
package com.bytedance.mivezo.utils

import android.content.Context
import android.media.AudioManager
import com.bytedance.ultraman.utils.getAppContext

object SystemVolumeUtils {
    fun isSilent(): Boolean {
        val mAudioManager = getAppContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        return mAudioManager != null && mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0
    }
}
