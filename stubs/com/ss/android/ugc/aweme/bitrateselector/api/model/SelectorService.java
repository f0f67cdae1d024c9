// Stand-in for the bitrate selector SDK: SelectorService.
package com.ss.android.ugc.aweme.bitrateselector.api.model;

public interface SelectorService {
}
