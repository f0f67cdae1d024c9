/*
 * Bitrate selection listener whose three callbacks ignore the type, code, definition or model they
 * receive and do nothing.
 */
package com.ss.android.ugc.aweme.video.preload.api.stub

import com.ss.android.ugc.aweme.player.sdk.api.BitrateSelectListener
import com.ss.android.ugc.aweme.player.sdk.model.PlayerModel

internal object NoOpPlayerListener : BitrateSelectListener {
    override fun onDefinitionSelected(type: Int, code: Int, definition: PlayerModel.Definition) {}
    override fun onModelSelected(type: Int, code: Int, model: PlayerModel) {}
    override fun onModelChanged(type: Int, code: Int, model: PlayerModel) {}
}
