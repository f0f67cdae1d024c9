/*
 * Keeps one flag in the "teen_album" Keva repo, reading the repo again on each call and defaulting
 * to true when no value has been stored.
 */
package com.bytedance.mivezo.m_album_feed.audio

import com.bytedance.keva.Keva
import com.bytedance.ultraman.app.MivezoApplication

object AlbumGuideStore {

  private fun getGuideRepo(): Keva = Keva.getRepoFromSp(MivezoApplication.getAppContext(), "teen_album", 0)

  fun isNewGuide(): Boolean {
    return getGuideRepo().getBoolean("album_control_new_guide", true)
  }

  fun setNewGuide(new: Boolean) {
    getGuideRepo().storeBoolean("album_control_new_guide", new)
  }

}
