// Stand-in for the playback reporter SDK: builds each report from its callable, adds the extra and meta values,
// logs it through android.util.Log and hands it to the listener set for its key.
package com.ss.android.ugc.aweme.simreporter.api;

import android.util.Log;

import com.ss.android.ugc.aweme.playereventreporter.VideoInfo;
import com.ss.android.ugc.aweme.simreporter.LoadReport;
import com.ss.android.ugc.aweme.simreporter.PlaybackReport;
import com.ss.android.ugc.aweme.simreporter.PlayerEventReport;
import com.ss.android.ugc.aweme.simreporter.QualityReport;
import com.ss.android.ugc.aweme.simreporter.RenderReport;
import com.ss.android.ugc.aweme.simreporter.ReportListener;
import com.ss.android.ugc.aweme.simreporter.SimReport;
import com.ss.android.ugc.aweme.simreporter.StartReport;
import com.ss.android.ugc.aweme.simreporter.SurfaceReport;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public class SimReportApi {
    private static final String TAG = "SimReport";
    private static final SimReportApi INSTANCE = new SimReportApi();

    private final Map<String, ReportListener> listeners = new ConcurrentHashMap<>();
    private final Map<String, VideoInfo> videoInfos = new ConcurrentHashMap<>();

    public static SimReportApi getInstance() {
        return INSTANCE;
    }

    /** Builds and sends one report; returns it, or null when its callable failed. */
    public SimReport send(String key, String event, Callable<? extends SimReport> callable,
            Map<String, ?> extra, Callable<? extends Map<String, ?>> meta) {
        if (callable == null) {
            return null;
        }
        try {
            SimReport report = callable.call();
            if (report == null) {
                return null;
            }
            report.appendParams(extra);
            if (meta != null) {
                report.appendParams(meta.call());
            }
            report.appendParam("event", event);
            Log.d(TAG, key + " " + report);
            ReportListener listener = key == null ? null : listeners.get(key);
            if (listener != null) {
                listener.onReport(key, event, report);
            }
            return report;
        } catch (Exception e) {
            Log.w(TAG, "report " + event + " failed for " + key, e);
            return null;
        }
    }

    public void reportStart(String key, Callable<StartReport> callable) {
        send(key, "start", callable, null, null);
    }

    public void reportPlayback(String key, boolean isFirstPlay, boolean isSeekLoop, Callable<PlaybackReport> callable) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("seek_loop", isSeekLoop ? 1 : 0);
        send(key, isFirstPlay ? "first_playback" : "playback", callable, extra, null);
    }

    public void reportQuality(String key, Callable<QualityReport> callable, Map<String, Object> extra,
            Callable<HashMap<String, Object>> meta, boolean sync) {
        send(key, "quality", callable, extra, meta);
    }

    public void reportLoad(String key, Callable<LoadReport> callable, Map<String, Object> extra) {
        send(key, "load", callable, extra, null);
    }

    public void reportRender(String key, Callable<RenderReport> callable, Map<String, Object> extra) {
        send(key, "render", callable, extra, null);
    }

    public void reportPlayerEvent(String key, Callable<PlayerEventReport> callable, Map<String, Object> extra,
            Callable<HashMap<String, Object>> meta, boolean sync) {
        send(key, "player_event", callable, extra, meta);
    }

    public void reportSurface(String key, Callable<SurfaceReport> callable, Map<String, Object> extra,
            Callable<HashMap<String, Object>> meta, boolean sync) {
        send(key, "surface", callable, extra, meta);
    }

    public void setReportListener(String key, ReportListener listener) {
        if (key == null) {
            return;
        }
        if (listener == null) {
            listeners.remove(key);
        } else {
            listeners.put(key, listener);
        }
    }

    public void setVideoInfo(String key, VideoInfo info) {
        if (key == null) {
            return;
        }
        if (info == null) {
            videoInfos.remove(key);
        } else {
            videoInfos.put(key, info);
        }
    }

    public VideoInfo getVideoInfo(String key) {
        return key == null ? null : videoInfos.get(key);
    }

    public void release(String key) {
        if (key != null) {
            listeners.remove(key);
            videoInfos.remove(key);
        }
    }
}
