// Stand-in for the bitrate SDK's stream info: one selectable stream of a source.
package com.ss.android.ugc.lib.shift.bitrate.core.model;

public interface StreamInfo {
}
