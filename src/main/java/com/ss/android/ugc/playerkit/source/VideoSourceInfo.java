/*
 * Plain data holder for one video source: its quality, options, priority, flags, retry count, key,
 * tag and URLs. enabled starts true and tag starts empty.
 */
package com.ss.android.ugc.playerkit.source;

import com.ss.android.ugc.lib.shift.model.BitRateInfo;
import com.ss.android.ugc.lib.shift.bitrate.select.model.ShiftInfo;

public class VideoSourceInfo {

    public BitRateInfo quality;

    public ShiftInfo options;

    public int priority;

    public boolean enabled = true;

    public boolean valid;

    public int retryCount;

    public String key;

    public String tag = "";

    public String url;

    public String[] urls;

    public int index;
}
