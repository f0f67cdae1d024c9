// Stand-in for the playback reporter SDK: the simkit play reports (start, state, metrics, info, errors, preload), sent through SimReportApi.
package com.ss.android.ugc.aweme.simreporter.api;

import com.ss.android.ugc.aweme.playereventreporter.VideoInfo;
import com.ss.android.ugc.aweme.simreporter.PlayErrorInfo;
import com.ss.android.ugc.aweme.simreporter.PlayMetricsInfo;
import com.ss.android.ugc.aweme.simreporter.PlayStartInfo;
import com.ss.android.ugc.aweme.simreporter.PlayStateInfo;
import com.ss.android.ugc.aweme.simreporter.PreloadRequestInfo;
import com.ss.android.ugc.aweme.simreporter.VideoPlayInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class SimReporterApi {
    private static final SimReporterApi INSTANCE = new SimReporterApi();

    public static SimReporterApi getInstance() {
        return INSTANCE;
    }

    private SimReportApi api() {
        return SimReportApi.getInstance();
    }

    public void reportPlayStart(String reqId, PlayStartInfo info) {
        api().send(reqId, "play_start", () -> info != null ? info : new PlayStartInfo(), null, null);
    }

    public void reportPlayerState(String reqId, boolean isMainPlayer, boolean isFirstPlay, Callable<PlayStateInfo> callable) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("is_main_player", isMainPlayer ? 1 : 0);
        extra.put("is_first_play", isFirstPlay ? 1 : 0);
        api().send(reqId, "player_state", callable, extra, null);
    }

    public void reportPlayMetrics(String reqId, Callable<PlayMetricsInfo> callable, Map<String, Object> extraMap,
            Callable<HashMap<String, Object>> extra, boolean sync) {
        api().send(reqId, "play_metrics", callable, extraMap, extra);
    }

    public void reportPlayInfo(String reqId, Callable<VideoPlayInfo> callable, Map<String, Object> extraMap,
            Callable<HashMap<String, Object>> extra, boolean sync) {
        api().send(reqId, "play_info", callable, extraMap, extra);
    }

    public void reportPlayError(String reqId, Callable<PlayErrorInfo> callable, Map<String, Object> extraMap,
            Callable<HashMap<String, Object>> extra, boolean sync) {
        api().send(reqId, "play_error", callable, extraMap, extra);
    }

    public void reportPreloadRequest(String reqId, Callable<PreloadRequestInfo> callable) {
        api().send(reqId, "preload_request", callable, null, null);
    }

    public void reportPlayFinish(String reqId, VideoInfo info) {
        api().setVideoInfo(reqId, info);
    }

    public void cancelReport(String reqId) {
        api().release(reqId);
    }
}
