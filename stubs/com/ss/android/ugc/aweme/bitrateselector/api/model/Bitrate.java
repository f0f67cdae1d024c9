// Stand-in for the bitrate selector SDK: Bitrate.
package com.ss.android.ugc.aweme.bitrateselector.api.model;

public class Bitrate {
}
