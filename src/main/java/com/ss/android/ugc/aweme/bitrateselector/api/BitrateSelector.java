/*
 * Declares a selector that picks a bitrate result from candidate video sources and player
 * information, using settings supplied as a BitrateSelectorConfig.
 */
package com.ss.android.ugc.aweme.bitrateselector.api;

import com.ss.android.ugc.aweme.bitrateselector.api.model.BitrateResult;
import com.ss.android.ugc.aweme.bitrateselector.api.model.VideoSource;

import java.util.List;
import java.util.Map;

public interface BitrateSelector {

  BitrateResult select(List<? extends VideoSource> sources,
      Map<String, Object> playerInfo);

  void setConfig(BitrateSelectorConfig config);
}
