// Stand-in for the simkit player SDK: what a play report is made from (the player and the host's extra parameters).
package com.ss.android.ugc.aweme.simkit.impl.core;

import com.ss.android.ugc.aweme.video.simplayer.SimPlayer;

import java.util.Map;

public class SimPlayContext {

    /** Extra parameters a host adds to each kind of play report. */
    public interface ReportParamsProvider {
        default Map<String, Object> getPlayerStateParams(String reqId, boolean isMainPlayer) { return null; }
        default Map<String, Object> getPlayMetricsParams(String reqId) { return null; }
        default Map<String, Object> getPlayInfoParams(String reqId) { return null; }
        default Map<String, Object> getPlayErrorParams(String reqId, int errorCode) { return null; }
        default Map<String, Object> getPreloadRequestParams(String reqId) { return null; }
        default java.util.HashMap<String, Object> getExtraParams(String reqId) { return null; }
    }

    public SimPlayer.VideoPlayer player;
    public ReportParamsProvider reportParamsProvider;

    public SimPlayContext(SimPlayer.VideoPlayer player) {
        this.player = player;
    }
}
