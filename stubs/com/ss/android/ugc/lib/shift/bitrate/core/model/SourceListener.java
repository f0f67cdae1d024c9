// Stand-in for the bitrate SDK's source listener: hears when a source's streams change.
package com.ss.android.ugc.lib.shift.bitrate.core.model;

import java.util.List;

public interface SourceListener {
  void onStreamsChanged(List<? extends StreamInfo> streams);
}
