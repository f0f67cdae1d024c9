/*
 * Builds player telemetry reports for a video identified by a string key and hands them to
 * SimReportApi: start, playback, quality, load, render, player event and surface. Each report
 * method resolves the bitrate source now and wraps the rest of the report building in a Callable.
 * It passes that Callable to SimReportApi with the caller's extra data, and some methods also pass
 * a metadata Callable and a sync flag. Two static size-capped maps link the stages per key.
 * reportStart records a start time and a not-started flag, reportPlayerEvent marks the key started
 * (and creates a start time if none exists), and the other reports read them. Static helpers fill
 * each field, falling back to -1, 0 or null when the player, bitrate source or strategy config is
 * absent.
 */
package com.ss.android.ugc.aweme.video.simplayer;

import android.text.TextUtils;

import com.ss.android.ugc.aweme.playereventreporter.VideoInfo;
import com.ss.android.ugc.aweme.playkit.common.PlayKitUtils;
import com.ss.android.ugc.aweme.simreporter.LoadReport;
import com.ss.android.ugc.aweme.simreporter.PlaybackReport;
import com.ss.android.ugc.aweme.simreporter.PlayerEventReport;
import com.ss.android.ugc.aweme.simreporter.QualityReport;
import com.ss.android.ugc.aweme.simreporter.ReportListener;
import com.ss.android.ugc.aweme.simreporter.RenderReport;
import com.ss.android.ugc.aweme.simreporter.StartReport;
import com.ss.android.ugc.aweme.simreporter.SurfaceReport;
import com.ss.android.ugc.aweme.simreporter.api.SimReportApi;
import com.ss.android.ugc.aweme.simreporter.util.MemoryUtils;
import com.ss.android.ugc.aweme.simreporter.util.SimReporterState;
import com.ss.android.ugc.aweme.video.config.ReportConfig;
import com.ss.android.ugc.aweme.video.config.StrategyConfig;
import com.ss.android.ugc.aweme.video.simplayer.SimPlayer.VideoPlayer;
import com.ss.android.ugc.lib.shift.model.BitRateInfo;
import com.ss.android.ugc.playerkit.PlayerUtils;
import com.ss.android.ugc.playerkit.cache.CodeCache;
import com.ss.android.ugc.playerkit.model.PlayError;
import com.ss.android.ugc.playerkit.model.PlayUrl;
import com.ss.android.ugc.playerkit.model.PlayerGlobalSettings;
import com.ss.android.ugc.playerkit.model.RenderInfo;
import com.ss.android.ugc.playerkit.session.Session;
import com.ss.android.ugc.playerkit.session.SessionManager;
import com.ss.android.ugc.playerkit.simapicommon.SimApiCommon;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateItem;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static state and methods, so the two maps below are shared by every player and every
 * key in the process.
 */
public class SimPlayerReporter {

    // small LRU maps: only the 10 most recent keys are kept
    private static LinkedHashMap<String, Long> startTimes = new LinkedHashMap<String, Long>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Long> eldest) {
            // LinkedHashMap calls this after every put, and returning true at 11 entries drops the
            // eldest. With the default insertion ordering, the eldest is the key inserted first,
            // and putting an existing key again does not move it. A key pushed out by ten newer
            // keys then reads as a null start time.
            return size() > 10;
        }
    };
    /**
     * Per-key started state: reportStart writes false, reportPlayerEvent writes true, and
     * reportQuality reads it.
     */
    private static LinkedHashMap<String, Boolean> startedFlags = new LinkedHashMap<String, Boolean>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Boolean> eldest) {
            return size() > 10;
        }
    };

    /**
     * Opens a reporting cycle for the key by resetting its start time and started flag, then
     * submits a StartReport whose fields are filled when SimReportApi invokes the Callable.
     */
    public static void reportStart(final ReportConfig reportConfig, final StrategyConfig strategyConfig,
                                   final VideoPlayer player, final String key, final int countOfFetchInfo, final HashMap<String, Object> extraData) {

        // This timestamp is the value every later report for the key sends as its start time,
        // until another reportStart or reportPlayerEvent replaces it.
        final Long startTime = System.currentTimeMillis();
        // Clears the global report flag that reportPlayerEvent sets back to true.
        SimReporterState.setReportFlag(false);
        startTimes.put(key, startTime);
        startedFlags.put(key, false);
        // Resolved on the calling thread, so the Callable uses the source as it was at this call
        // rather than at report time.
        final BitrateSelectSource playerModel = getPlayerModel(player, key);
        Callable<StartReport> startReportCallable = new Callable<StartReport>() {
            @Override
            public StartReport call() throws Exception {
                // Fills fallbacks when the player is null: decoder type -1, codec type the string
                // "-1", play bitrate -1. Refetched is derived from the fetch count: 0 gives 0,
                // while 3 gives 1 with fetch count 3. The bitrate comes from getBitRate3, and app
                // id is turned into a string by concatenation.
                StartReport report = new StartReport.Builder().setKey(key).
                        setAppId(SimApiCommon.getAppInfo().getAppId() + "").setAppVersion(SimApiCommon.getAppInfo().getAppVersion()).
                        setStartTime(startTime + "").setEngineType(PlayerGlobalSettings.getInstance().getEngineType()).
                        setRefetched(countOfFetchInfo > 0 ? 1 : 0).setFetchCount(countOfFetchInfo).setDecoderType(player != null ? player.getDecoderType() : -1).
                        setCodecType(player != null ? player.getCodecType() + "" : -1 + "").setBitrate((long) getBitRate3(playerModel)).setQualityType(getQualityType(player, key)).
                        setStrategyType(strategyConfig != null ? strategyConfig.getStrategyType() : 0).
                        setPlayBitrate(player != null ? (int) player.getPlayBitrate() : -1L).setVideoDuration(playerModel != null ? (int) playerModel.getVideoDuration() : -1).
                        setNetworkType(SimApiCommon.getAppInfo().getNetworkType(SimApiCommon.getApplication().getApplicationContext())).build();
                // Config start params are appended before the caller's extraData, so extraData
                // keys come last.
                if (reportConfig != null) {
                    report.appendParams(reportConfig.getStartParams(key));
                }
                report.appendParams(extraData);
                return report;
            }
        };
        // Only the Callable is handed over, so the builder runs whenever SimReportApi invokes it.
        SimReportApi.getInstance().reportStart(key, startReportCallable);
    }

    /**
     * Submits a PlaybackReport for the key. The start time is read from the map, and it is sent as
     * the string "null" if reportStart never ran for this key or the key was evicted.
     */
    public static void reportPlayback(final ReportConfig reportConfig, final StrategyConfig strategyConfig,
                                      final VideoPlayer player, final String key, final boolean isSeekLoop, final boolean isFirstPlay, final HashMap<String, Object> extraData) {

        final Long startTime = startTimes.get(key);
        final BitrateSelectSource playerModel = getPlayerModel(player, key);
        Callable<PlaybackReport> playbackReportCallable = new Callable<PlaybackReport>() {
            @Override
            public PlaybackReport call() throws Exception {
                // Pre-speed is reported as 0 when there is no strategy config.
                boolean isPreSpeed = strategyConfig != null && strategyConfig.isPreSpeed(playerModel);
                PlaybackReport playbackReport = new PlaybackReport.Builder().setFirstPlay(isFirstPlay)
                        .setStartTime(startTime + "").setWatchedDuration(player.getWatchedDuration())
                        .setLoopCount(player.getLoopCount()).setStrategyType(strategyConfig != null ? strategyConfig.getStrategyType() : 0)
                        .setPlayerType(player.getPlayerType().toString())
                        .setPreSpeed(isPreSpeed ? 1 : 0)
                        .build();
                if (reportConfig != null) {
                    playbackReport.appendParams(reportConfig.getPlaybackParams(key, isFirstPlay));
                }
                playbackReport.appendParams(extraData);
                return playbackReport;
            }
        };
        // isFirstPlay is passed both to the Callable's config params and to SimReportApi, along
        // with the seek-loop flag.
        SimReportApi.getInstance().reportPlayback(key, isFirstPlay, isSeekLoop, playbackReportCallable);
    }

    public static void reportQuality(final ReportConfig reportConfig, final StrategyConfig strategyConfig,
                                     final VideoPlayer player, final JSONObject extra, final String key, final HashMap<String, Object> extraData) {
        // The builder is created here on the caller's thread and captured by the Callable, which
        // fills and builds it later.
        QualityReport.Builder builder = new QualityReport.Builder();
        final Long startTime = startTimes.get(key);
        // A key absent from the map, never started or already evicted, counts as not started.
        final boolean startState = startedFlags.containsKey(key) ? startedFlags.get(key) : false;
        final BitrateSelectSource playerModel = getPlayerModel(player, key);
        Callable<QualityReport> qualityReportCallable = new Callable<QualityReport>() {
            @Override
            public QualityReport call() throws Exception {
                int isReady = player != null && player.isPrepared() ? 1 : 0;
                // Both values are read as float options from the player. Without a player, the
                // cache size falls back to -1 and the speed to 1.0.
                int videoCacheSize = player == null ? -1 : (int) player.getFloatOption(11);
                float speed = player == null ? 1.0F : player.getFloatOption(12);
                // Stays null when there is no source or its bitrate list is null or empty. In that
                // case no gear array is set, unlike getGearNamesJson, which returns "[]" for an
                // empty list.
                JSONArray gearNames = null;
                if (playerModel != null) {
                    List<BitrateItem> bitrateItems = playerModel.getBitrateList();
                    if (bitrateItems != null && bitrateItems.size() > 0) {
                        gearNames = new JSONArray();
                        for (BitrateItem item : bitrateItems) {
                            gearNames.put(item.getGearName());
                        }
                    }
                }
                // Cache size and play URLs come from the strategy config and are -1 and null when
                // the config or source is missing.
                QualityReport qualityReport = builder.setStarted(startState ? 1 : 0).setCacheSize((long) getCacheSize(strategyConfig, playerModel)).setReady(isReady).setVideoCacheSize(videoCacheSize).setSpeed(speed).setGearNames(gearNames).setPlayUrls(getGearList(strategyConfig, playerModel)).setStartTime(startTime + "").build();
                if (reportConfig != null) {
                    qualityReport.appendParams(reportConfig.getQualityParams(key, extra));
                }
                qualityReport.appendParams(extraData);
                return qualityReport;
            }
        };
        // Supplies the config's common params for the key, or null without a config. It is
        // evaluated by SimReportApi, not here.
        Callable<HashMap<String, Object>> metaCallable = new Callable<HashMap<String, Object>>() {
            @Override
            public HashMap<String, Object> call() throws Exception {
                return reportConfig == null ? null : reportConfig.getCommonParams(key);
            }
        };
        // Synchronous reporting is requested only when a config exists and its isSyncReport
        // returns true.
        SimReportApi.getInstance().reportQuality(key, qualityReportCallable, extraData, metaCallable, reportConfig != null && reportConfig.isSyncReport());
    }

    public static void reportLoad(final ReportConfig reportConfig, final StrategyConfig strategyConfig,
                                  final VideoPlayer player, final String key, final HashMap<String, Object> extraData) {
        // As with the quality builder, this one is created now and filled inside the Callable.
        LoadReport.Builder loadReport = new LoadReport.Builder();
        final Long startTime = startTimes.get(key);
        final BitrateSelectSource playerModel = getPlayerModel(player, key);
        Callable<LoadReport> loadReportCallable = new Callable<LoadReport>() {
            @Override
            public LoadReport call() throws Exception {
                // The strategy type is sent as a string, "0" when there is no config. Duration is
                // -1 and player type is null when there is no player.
                LoadReport report = loadReport.setKey(key).setCacheSize(getCacheSize(strategyConfig, playerModel))
                        .setFileSize(getFileSize(strategyConfig, playerModel)).setStrategyType(
                                strategyConfig != null ? strategyConfig.getStrategyType() + "" : 0 + "").
                        setDuration(player != null ? player.getDuration() : -1L).setSourceId(getSourceId(player)).setPlayerType(player != null ? player.getPlayerType().toString() : null)
                        .setStartTime(startTime + "").build();
                if (reportConfig != null) {
                    report.appendParams(reportConfig.getLoadParams(key));
                }
                report.appendParams(extraData);
                return report;
            }
        };
        // Passes extraData to SimReportApi as well as appending it inside the report.
        SimReportApi.getInstance().reportLoad(key, loadReportCallable, extraData);
    }

    /**
     * Builds the same field set as reportLoad, but with the config's render params and the render
     * entry point of SimReportApi.
     */
    public static void reportRender(final ReportConfig reportConfig, final StrategyConfig strategyConfig,
                                    final VideoPlayer player, final String key, final HashMap<String, Object> extraData) {
        RenderReport.Builder renderReport = new RenderReport.Builder();
        final Long startTime = startTimes.get(key);
        final BitrateSelectSource playerModel = getPlayerModel(player, key);
        Callable<RenderReport> renderReportCallable = new Callable<RenderReport>() {
            @Override
            public RenderReport call() throws Exception {
                RenderReport report = renderReport.setKey(key).setCacheSize(getCacheSize(strategyConfig, playerModel))
                        .setFileSize(getFileSize(strategyConfig, playerModel)).setStrategyType(
                                strategyConfig != null ? strategyConfig.getStrategyType() + "" : 0 + "").
                        setDuration(player != null ? player.getDuration() : -1L).setSourceId(getSourceId(player))
                        .setPlayerType(player != null ? player.getPlayerType().toString() : null).setStartTime(startTime + "")
                        .build();
                if (reportConfig != null) {
                    report.appendParams(reportConfig.getRenderParams(key));
                }
                report.appendParams(extraData);
                return report;
            }
        };
        SimReportApi.getInstance().reportRender(key, renderReportCallable, extraData);
    }

    /**
     * Reports a player event for the key carried by renderInfo. It also marks that key as started
     * and sets the global report flag, so later quality reports see started = 1.
     */
    public static void reportPlayerEvent(final ReportConfig reportConfig, final StrategyConfig strategyConfig,
                                         final VideoPlayer player, final int serverCode,
                                         final RenderInfo renderInfo, final HashMap<String, Object> extraData) {
        final String key = renderInfo.getKey();
        Long startTimeRef = startTimes.get(key);
        // With no recorded start, such as after eviction or without reportStart, the current time
        // is stored. Later reports for this key then share the same start time.
        if (startTimeRef == null) {
            startTimeRef = System.currentTimeMillis();
            startTimes.put(key, startTimeRef);
        }
        startedFlags.put(key, true);
        final int videoQualityType = getQualityType(player, key);
        SimReporterState.setReportFlag(true);
        final BitrateSelectSource playerModel = getPlayerModel(player, key);
        // Copied into a final local so the anonymous Callable can capture it.
        final Long startTime = startTimeRef;
        Callable<PlayerEventReport> playerEventReportCallable = new Callable<PlayerEventReport>() {
            @Override
            public PlayerEventReport call() throws Exception {
                // Sentinels: the calculated bitrate stays -1 without a matching session. The
                // bitrate starts at -2 so the fallback below can tell that no session value was
                // taken.
                int allPlayBitrate = -1;
                int calcBitRate = -2;
                if (playerModel != null) {
                    Session session = SessionManager.getInstance().getSession(playerModel.getSessionKey());
                    // A session counts only if its source id equals the source's id. The player's
                    // current play bitrate is written into that session before its values are
                    // read.
                    if (session != null && TextUtils.equals(session.sourceId, playerModel.getSourceId())) {
                        session.playBitrate = player.getPlayBitrate();
                        // Takes session.bitrate as it stands, so a value of 0 or -1 is kept. Only
                        // values below -1 trigger the fallback to getBitRate3.
                        allPlayBitrate = (int) session.calcBitrate;
                        calcBitRate = session.bitrate;
                    }
                }
                // no usable session bitrate: fall back to the source's bitrate
                if (calcBitRate < -1) {
                    calcBitRate = getBitRate3(playerModel);
                }
                // A non-negative server code is divided by 1024 using integer division, so 2048
                // becomes 2 and 1500 becomes 1, while a negative code is sent unchanged. The raw
                // server code is also the time argument to getSpeedAt. Report state is -1 when
                // SimReporterState holds null.
                PlayerEventReport report = new PlayerEventReport.Builder().setKey(key).setFileSize(getFileSize(strategyConfig, playerModel)).
                        setBitrate(calcBitRate).setQualityType(videoQualityType).setGearNames(getGearNamesJson(playerModel)).setDuration(player != null ? player.getDuration() : -1.0F).
                        setPlayBitrate(player != null ? (int) player.getPlayBitrate() : -1).setHardwareDecode(PlayerGlobalSettings.getInstance().isHardwareDecode() ? 1 : 0).
                        setEngineType(PlayerGlobalSettings.getInstance().getEngineType()).setCalcBitrate(allPlayBitrate).setCodecType(player != null ? player.getCodecType() : -1)
                        .setCodecName(player != null ? player.getCodecName() : "").setNetworkSpeed(player != null ? (int) player.getNetworkSpeed() : -1).setReportState(SimReporterState.getReportState() == null ? -1 : SimReporterState.getReportState()).
                                setNetworkType(SimApiCommon.getAppInfo().getNetworkType(SimApiCommon.getApplication().getApplicationContext())).
                                setServerCode(serverCode >= 0 ? serverCode / 1024 : serverCode).setSpeedAt(getSpeedAt(strategyConfig, serverCode, playerModel)).
                                setRetryCount(player == null ? -1 : player.getRetryCount()).setRenderType(PlayerGlobalSettings.getInstance().getRenderType()).
                                setDecoderType(player == null ? -1 : player.getDecoderType()).setAsyncInit(PlayerGlobalSettings.getInstance().isAsyncInit() ? 1 : 0).
                                setPreRender(renderInfo.isPreRender()).setStrategyType(strategyConfig != null ? strategyConfig.getStrategyType() : 0).setStartTime("" + startTime).
                                setReady(getReadyFlag(player)).setStreamType(getStreamType(playerModel)).setPreloadRecord(PlayKitUtils.toReportString(SessionManager.getInstance().getPreloadRecord(key))).setExtraInfo(SessionManager.getInstance().getExtraInfo(key)).
                                build();
                // Always appended, whether or not a config is present.
                report.appendParam("other_player", renderInfo.isOtherPlayer() ? 1 : 0);
                // Every param in this block, including memory usage and aspect ratio, is added
                // only when a config is supplied.
                if (reportConfig != null) {
                    report.appendParams(reportConfig.getEventParams(renderInfo.getKey(), PlayerUtils.boolToInt(renderInfo.isPreRender())));
                    report.appendParam("firstSessionType", renderInfo.getFirstSessionType());
                    report.appendParam("player_type", player.getPlayerType().toString());
                    report.appendParam("hw_failed_reason", renderInfo.getHwFailedReason());
                    report.appendParam("engine_state", renderInfo.getEngineState());
                    // Pre-speed and cache size are added only when a bitrate source exists.
                    if (playerModel != null) {
                        report.appendParam("pre_speed", strategyConfig.getPreSpeed(playerModel));
                        report.appendParam("cache_size", strategyConfig.getCacheSize(playerModel));
                    }
                    report.appendParam("had_display", renderInfo.hadDisplay() ? 1 : 0);
                    // Memory usage is sent divided by 1000.
                    report.appendParam("memory_usage", MemoryUtils.getMemoryUsage(SimApiCommon.getApplication()) / 1000);
                    int height = player.getVideoHeight();
                    int width = player.getVideoWidth();
                    // The ratio is width over height and is skipped when either is not positive.
                    // For example, 1080 by 1920 gives 0.5625.
                    if (width > 0 && height > 0) {
                        report.appendParam("aspectRatio", (float) width / height);
                    }
                }
                report.appendParams(extraData);
                return report;
            }
        };
        // Same shape as the quality report's metadata Callable: common params for the key, or
        // null.
        Callable<HashMap<String, Object>> metaCallable = new Callable<HashMap<String, Object>>() {
            @Override
            public HashMap<String, Object> call() throws Exception {
                if (reportConfig != null) {
                    return reportConfig.getCommonParams(key);
                } else {
                    return null;
                }
            }
        };
        SimReportApi.getInstance().reportPlayerEvent(key, playerEventReportCallable, extraData, metaCallable, reportConfig != null && reportConfig.isSyncReport());
    }

    /**
     * Submits a SurfaceReport built from a PlayError, with the same cache, file size, strategy,
     * duration, source and player fields as the load report.
     */
    public static void reportSurface(final ReportConfig reportConfig, final StrategyConfig strategyConfig,
                                     final VideoPlayer player, final PlayError error, final String key, final HashMap<String, Object> extraData) {
        SurfaceReport.Builder builder = new SurfaceReport.Builder();
        final Long startTime = startTimes.get(key);
        final BitrateSelectSource playerModel = getPlayerModel(player, key);
        Callable<SurfaceReport> surfaceReportCallable = new Callable<SurfaceReport>() {
            @Override
            public SurfaceReport call() throws Exception {
                // The same error code fills both error code and original error code. The info
                // string gets ", surface_diff_" and the surface diff appended, so info "x" with
                // diff 3 becomes "x, surface_diff_3". The hardware decode flag is sent as "1" or
                // "0".
                SurfaceReport report = builder.setErrorCode(error.errorCode + "").setOriginalErrorCode(error.errorCode + "").setErrorInfo(error.errorInfo + ", surface_diff_" + error.surfaceDiff).setKey(key)
                        .setReportKey(CodeCache.reportKey).setInternalCode(error.internalCode + "").setHardwareDecode((error.hardwareDecode ? 1 : 0) + "").setCacheSize(getCacheSize(strategyConfig, playerModel)).
                        setFileSize(getFileSize(strategyConfig, playerModel)).
                        setStrategyType(strategyConfig != null ? strategyConfig.getStrategyType() + "" : 0 + "")
                        .setDuration(player != null ? player.getDuration() : -1L).setSourceId(getSourceId(player)).setPlayerType(player != null ? player.getPlayerType().toString() : null).
                        setStartTime(startTime + "").build();
                if (reportConfig != null) {
                    // Event params are keyed by the error code here, where reportPlayerEvent
                    // passes a pre-render 0 or 1 instead.
                    report.appendParams(reportConfig.getEventParams(key, error.errorCode));
                }
                report.appendParams(extraData);
                return report;
            }
        };
        Callable<HashMap<String, Object>> metaCallable = new Callable<HashMap<String, Object>>() {
            @Override
            public HashMap<String, Object> call() throws Exception {
                if (reportConfig != null) {
                    return reportConfig.getCommonParams(key);
                } else {
                    return null;
                }
            }
        };
        SimReportApi.getInstance().reportSurface(key, surfaceReportCallable, extraData, metaCallable, reportConfig != null && reportConfig.isSyncReport());
    }

    /**
     * Sets the listener registered for the key in SimReportApi to null.
     */
    public static void cancelReport(String key) {
        SimReportApi.getInstance().setReportListener(key, (ReportListener) null);
    }

    /**
     * Releases the key in SimReportApi. The local start-time and started maps keep the key until
     * it is evicted.
     */
    public static void removeReport(String key) {
        SimReportApi.getInstance().release(key);
    }

    /**
     * 1 only for a non-null player whose isPrepared returns true, otherwise 0.
     */
    public static int getReadyFlag(VideoPlayer player) {
        return player != null && player.isPrepared() ? 1 : 0;
    }

    /**
     * Null without a source. An empty or null dash video id gives "mp4", and any other value gives
     * "dash".
     */
    public static String getStreamType(BitrateSelectSource playerModel) {
        return playerModel != null ? (TextUtils.isEmpty(playerModel.getDashVideoId())) ? "mp4" : "dash" : null;
    }

    /**
     * Null when there is no player.
     */
    public static String getSourceId(VideoPlayer player) {
        return player != null ? player.getSourceId() : null;
    }


    /**
     * Prefers the current bitrate, then falls back to the first entry of the bitrate list, and
     * returns 0 when neither exists or the source is null.
     */
    public static int getBitRate3(BitrateSelectSource playerModel) {
        if (playerModel != null && playerModel.getCurrentBitrate() != null) {
            return playerModel.getCurrentBitrate().getBitRate();
        } else if (playerModel != null && playerModel.getBitrateList() != null && playerModel.getBitrateList().size() >= 1) {
            return playerModel.getBitrateList().get(0).getBitRate();
        }
        return 0;
    }

    /**
     * Null for a null source. A null or empty bitrate list yields the string "[]", otherwise a
     * JSON array of gear names in list order.
     */
    public static String getGearNamesJson(BitrateSelectSource playerModel) {
        if (playerModel == null) return null;
        List<BitrateItem> bitrateItems = playerModel.getBitrateList();
        JSONArray gearNames = new JSONArray();
        if (bitrateItems != null && !bitrateItems.isEmpty()) {
            for (BitrateItem item : bitrateItems) {
                gearNames.put(item.getGearName());
            }
        }
        return gearNames.toString();
    }

    /**
     * Sets the key's video info in SimReportApi to null.
     */
    public static void reportVideoInfo(String key) {
        SimReportApi.getInstance().setVideoInfo(key, (VideoInfo) null);
    }

    /**
     * Returns -1 when either the source or the config is missing, otherwise the config's value.
     */
    public static int getCacheSize(StrategyConfig strategyConfig, BitrateSelectSource playerModel) {
        if (playerModel == null || strategyConfig == null) return -1;
        return strategyConfig.getCacheSize(playerModel);
    }

    /**
     * Returns null when either argument is missing, otherwise the config's play URL list.
     */
    public static List<PlayUrl> getGearList(StrategyConfig strategyConfig, BitrateSelectSource playerModel) {
        if (playerModel == null || strategyConfig == null) return null;
        return strategyConfig.getPlayUrls(playerModel);
    }

    /**
     * Every report method and getQualityType use this to get the bitrate source for the key, with
     * null when there is no player.
     */
    private static BitrateSelectSource getPlayerModel(final VideoPlayer player, final String key) {
        return player == null ? null : player.getBitrateSource(key);
    }

    /**
     * Returns -1 when there is no source, no current bitrate, or a null quality type on it. The
     * selected-gear override below can replace that value.
     */
    public static int getQualityType(final VideoPlayer player, final String key) {
        BitrateSelectSource playerModel = getPlayerModel(player, key);
        if (playerModel == null) {
            return -1;
        }
        BitRateInfo curBitrate = playerModel.getCurrentBitrate();
        Integer qualityType = curBitrate == null ? null : curBitrate.getQualityType();
        if (qualityType == null) {
            qualityType = -1;
        }
        // when the session holds a value for this key, the player's selected quality wins
        if (!TextUtils.isEmpty(SessionManager.getInstance().getManualGearName(key)) && player.getSelectedGear() != null) {
            return player.getSelectedGear().qualityType;
        }
        return qualityType;
    }

    /**
     * Returns -1 when either the model or the config is missing.
     */
    public static int getPreSpeed(BitrateSelectSource model, StrategyConfig strategyConfig) {
        if (model == null || strategyConfig == null) return -1;
        return strategyConfig.getPreSpeed(model);
    }

    /**
     * Unlike the other helpers, this returns 0 rather than -1 when the source or config is
     * missing.
     */
    public static long getFileSize(StrategyConfig strategyConfig, BitrateSelectSource playerModel) {
        if (playerModel == null || strategyConfig == null) return 0;
        return strategyConfig.getFileSize(playerModel);
    }

    /**
     * Returns -1 when the config or source is missing. Otherwise it asks the config for the speed
     * at the given time, which reportPlayerEvent sets to its raw server code.
     */
    public static int getSpeedAt(StrategyConfig strategyConfig, int time, BitrateSelectSource playerModel) {
        if (strategyConfig == null || playerModel == null) return -1;
        return strategyConfig.getSpeedAt(playerModel, time);
    }
}
