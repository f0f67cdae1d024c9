/*
 * URL selector that resolves nothing: both lookups return null whatever model, player type, HDR
 * flag or Dolby flag they receive, so callers must treat a null source and a null play URL as
 * normal results.
 */
package com.ss.android.ugc.aweme.video.preload.api.stub

import com.ss.android.ugc.playerkit.model.PlayUrlInfo
import com.ss.android.ugc.playerkit.model.PlayerEnums
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource
import com.ss.android.ugc.playerkit.source.VideoSourceInfo
import com.ss.android.ugc.playerkit.urlselect.UrlSelector

internal object NullMediaInfoProvider : UrlSelector {

    override fun getSource(model: BitrateSelectSource?, type: PlayerEnums.PlayerType?, isHdrOn: Boolean): VideoSourceInfo? {
        return null
    }

    override fun getPlayUrl(model: BitrateSelectSource?, type: PlayerEnums.PlayerType?, isHdrOn: Boolean, isDolbyOn: Boolean): PlayUrlInfo? {
        return null
    }
}
