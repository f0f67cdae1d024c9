// Stand-in for the bitrate selector SDK: IntelligentParamsBuilder.
package com.ss.android.ugc.aweme.bitrateselector.api.params;

public class IntelligentParamsBuilder {
}
