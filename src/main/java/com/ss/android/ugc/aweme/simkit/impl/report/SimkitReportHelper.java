/*
 * Builds playback telemetry reports (preload request, play info, player state, play metrics and
 * play errors) from a SimPlayContext's player and hands them to SimReporterApi under a request id.
 * Each report method captures its inputs, wraps the building in a Callable and passes it to the
 * reporter, so player and engine values are read when that Callable runs rather than at the call
 * site. Two small static maps shared by every request link the steps: reportPreloadRequest or
 * reportPlayInfo records a start timestamp that later reports repeat, and reportPlayInfo marks a
 * request that reportPlayMetrics then checks and clears. The static getters turn a possibly null
 * player or source into default values such as -1, 0, null or "".
 */
package com.ss.android.ugc.aweme.simkit.impl.report;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ss.android.ugc.aweme.player.sdk.api.Player;
import com.ss.android.ugc.aweme.playereventreporter.VideoInfo;
import com.ss.android.ugc.aweme.playkit.common.PlayKitCommonUtils;
import com.ss.android.ugc.aweme.simkit.SimKitApi;
import com.ss.android.ugc.aweme.simkit.impl.core.SimPlayContext;
import com.ss.android.ugc.aweme.simreporter.PlayErrorInfo;
import com.ss.android.ugc.aweme.simreporter.PlayMetricsInfo;
import com.ss.android.ugc.aweme.simreporter.PlayStartInfo;
import com.ss.android.ugc.aweme.simreporter.PlayStateInfo;
import com.ss.android.ugc.aweme.simreporter.PreloadRequestInfo;
import com.ss.android.ugc.aweme.simreporter.VideoPlayInfo;
import com.ss.android.ugc.aweme.simreporter.api.SimReporterApi;
import com.ss.android.ugc.aweme.simreporter.debug.ReporterDebugConfig;
import com.ss.android.ugc.aweme.simreporter.utils.PlayPreloadTracker;
import com.ss.android.ugc.aweme.simreporter.utils.PlayerStatsConverter;
import com.ss.android.ugc.aweme.video.preload.EnginePreloadHolder;
import com.ss.android.ugc.aweme.video.preload.PreloadInfo2;
import com.ss.android.ugc.aweme.video.preload.PreloadSessionManager;
import com.ss.android.ugc.aweme.video.simplayer.SimPlayer;
import com.ss.android.ugc.lib.shift.model.BitRateInfo;
import com.ss.android.ugc.playerkit.cache.CodeCache;
import com.ss.android.ugc.playerkit.model.PlayError;
import com.ss.android.ugc.playerkit.model.PlayerGlobalSettings;
import com.ss.android.ugc.playerkit.model.PreloadItemInfo;
import com.ss.android.ugc.playerkit.model.PreloadRangeInfo;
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
import org.json.JSONException;

public class SimkitReportHelper {

    //最多保留10条
    private static LinkedHashMap<String, Long> sStartTimestamp = new LinkedHashMap<String, Long>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Long> eldest) {
            return size() > 10;
        }
    };

    //最多保留10条
    private static LinkedHashMap<String, String> sLogPbKeyMap = new LinkedHashMap<String, String>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > 10;
        }
    };

    /**
     * Video model index seen by the last play-info report of any request; -1 means none yet, so
     * the first report never counts as a change.
     */
    private static long sLastVideoModelIndex = -1;

    /**
     * Player state for reqId, with the start timestamp looked up now but the player read only when
     * the reporter runs the Callable. isFirstPlayStatus is passed straight to the reporter and
     * does not affect the built report.
     */
    public static void reportPlayerState(final SimPlayContext context, final String reqId, boolean isFirstPlayStatus, final boolean isMainPlayer, HashMap<String, Object> customParams) {
        try {
            final SimPlayer.VideoPlayer player = context.player;
            final Long startTimeStamp = sStartTimestamp.get(reqId);
            Callable<PlayStateInfo> callable = new Callable<PlayStateInfo>() {
                @Override
                public PlayStateInfo call() throws Exception {

                    // Preload figures for the player's current source; when the engine has none,
                    // the ratio and size fields are simply not set on the builder.
                    PreloadInfo2 preloadInfo2 = EnginePreloadHolder.getEngine().getPreloadInfo(player.getSelectSource());
                    PlayStateInfo.Builder builder = new PlayStateInfo.Builder();

                    if (preloadInfo2 != null) {
                        // Ratios are computed in float and then boxed; for example 500 preloaded
                        // bytes of a 2000-byte total gives 0.25.
                        builder.setPreloadedRatio(Double.valueOf(preloadInfo2.preloadedSize * 1.0f / preloadInfo2.totalSize))
                                .setDownloadedRatio(Double.valueOf(preloadInfo2.downloadedSize * 1.0f / preloadInfo2.totalSize))
                                .setTotalSize(preloadInfo2.totalSize);
                    }

                    PlayStateInfo report = builder
                            .setIsMainPlayer(isMainPlayer)
                            .setStartTimestamp(startTimeStamp + "")
                            .setCurrentPosition(player.getCurrentPosition())
                            .setBufferedPercent(player.getBufferedPercent())
                            .setConfigVersion(SimKitApi.getInstance().getConfigVersion())
                            .setPlayerType(player.getPlayerType().toString())
                            .setCached(EnginePreloadHolder.getEngine().isCached(player.getSelectSource()) ? 1 : 0).build();

                    //biz自定义参数
                    if (context.reportParamsProvider != null) {
                        // Provider parameters are added before customParams, so both sets reach
                        // the report in that order.
                        report.addParams(context.reportParamsProvider.getPlayerStateParams(reqId, isMainPlayer));
                    }

                    //extra参数
                    report.addParams(customParams);

                    return report;
                }
            };

            SimReporterApi.getInstance().reportPlayerState(reqId, isMainPlayer, isFirstPlayStatus, callable);
        } catch (Exception e) {
            if (ReporterDebugConfig.isDebug()) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Passes the request id to the reporter's cancelReport without touching the local timestamp or
     * marker maps.
     */
    public static void cancelReport(String reqId) {
        SimReporterApi.getInstance().cancelReport(reqId);

    }

    /**
     * Sends play start with no payload; the cast only picks the PlayStartInfo overload for the
     * null argument.
     */
    public static void reportPlayStart(String reqId) {
        SimReporterApi.getInstance().reportPlayStart(reqId, (PlayStartInfo) null);
    }

    /**
     * Sends play finish with no payload; the cast picks the VideoInfo overload for the null
     * argument.
     */
    public static void reportPlayFinish(String reqId) {
        SimReporterApi.getInstance().reportPlayFinish(reqId, (VideoInfo) null);
    }

    /**
     * Returns 1 only for a non-null player that reports playing, 0 otherwise.
     */
    public static int getPlayingFlag(SimPlayer.VideoPlayer player) {
        return player != null && player.isPlaying() ? 1 : 0;
    }

    public static String getPlayerUrl(SimPlayer.VideoPlayer player) {
        return player != null ? player.getPlayUrl() : null;
    }

    /**
     * A non-empty dash video model on the selected source means "dash", anything else "mp4"; null
     * when there is no player or source.
     */
    public static String getFormatType(SimPlayer.VideoPlayer player) {
        if (player != null && player.getSelectSource() != null) {
            return TextUtils.isEmpty(player.getSelectSource().getDashVideoModel()) ? "mp4" : "dash";
        }

        return null;
    }


    /**
     * Engine cache size for the selected source, narrowed from the engine's value to int; -1 when
     * there is no player or source.
     */
    public static int getCacheSize(SimPlayer.VideoPlayer player) {
        if (player != null && player.getSelectSource() != null) {
            BitrateSelectSource source = player.getSelectSource();
            return (int) EnginePreloadHolder.getEngine().getCacheSize(source);
        }
        return -1;
    }

    /**
     * Preload items from the engine for the selected source, or null when there is no player or
     * source.
     */
    public static List<PreloadItemInfo> getPreloadItems(SimPlayer.VideoPlayer player) {

        if (player != null && player.getSelectSource() != null) {
            BitrateSelectSource source = player.getSelectSource();
            return EnginePreloadHolder.getEngine().getPreloadItems(source);
        }
        return null;
    }

    /**
     * Preload ranges from the engine for the selected source, or null when there is no player or
     * source.
     */
    public static List<PreloadRangeInfo> getPreloadRanges(SimPlayer.VideoPlayer player) {

        if (player != null && player.getSelectSource() != null) {
            BitrateSelectSource source = player.getSelectSource();
            return EnginePreloadHolder.getEngine().getPreloadRanges(source);
        }
        return null;
    }


    /**
     * Picks the explicitly selected bitrate first, then the first entry of the bitrate list, and 0
     * when neither exists or the player is null.
     */
    public static int getBitRate2(SimPlayer.VideoPlayer player) {
        if (player == null) return 0;
        BitrateSelectSource selectSource = player.getSelectSource();
        if (selectSource != null && selectSource.getSelectedBitRate() != null) {
            return selectSource.getSelectedBitRate().getBitRate();
        } else if (selectSource != null && selectSource.getBitRateList() != null && selectSource.getBitRateList().size() >= 1) {
            return selectSource.getBitRateList().get(0).getBitRate();
        }
        return 0;
    }

    /**
     * Quality type of the selected bitrate, with -1 for a missing player, source, selected bitrate
     * or quality value.
     */
    public static int getQualityType(SimPlayer.VideoPlayer player) {
        if (player == null) return -1;
        BitrateSelectSource selectSource = player.getSelectSource();
        if (selectSource == null) return -1;
        BitRateInfo bitRateInfo = selectSource.getSelectedBitRate();
        Integer qualityType = bitRateInfo == null ? null : bitRateInfo.getQualityType();
        return qualityType == null ? -1 : qualityType;
    }

    /**
     * Bytes the engine has preloaded for the selected source, or 0 when there is no player or
     * source.
     */
    public static long getPreloadSizeBytes(SimPlayer.VideoPlayer player) {
        if (player != null && player.getSelectSource() != null) {
            return EnginePreloadHolder.getEngine().getPreloadedSize(player.getSelectSource());
        }
        return 0L;
    }

    /**
     * Returns null when there is no player or source, but "" when the bitrate list is null or
     * empty or the JSON step fails, so callers can tell the two cases apart.
     */
    public static String getGearListJson(SimPlayer.VideoPlayer player) {
        if (player == null) return null;
        BitrateSelectSource selectSource = player.getSelectSource();
        if (selectSource == null) return null;
        List<BitrateItem> bitrateItems = selectSource.getBitRateList();
        JSONArray gears = null;

        if (bitrateItems != null && !bitrateItems.isEmpty()) {
            // Gson applies the item's own exclusion strategy to choose the serialized fields; the
            // output is parsed back into a JSONArray and its string is returned.
            Gson gson = new GsonBuilder().setExclusionStrategies(new BitrateItem.JsonExclusionStrategy()).create();
            try {
                gears = new JSONArray(gson.toJson(bitrateItems));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return gears != null ? gears.toString() : "";
    }

    /**
     * Preload session speed for reqId, reported only when preloadType is positive; reportPlayInfo
     * passes its play time here, so a time of 0 yields -1.
     */
    public static int getSessionSpeed(String reqId, int preloadType) {

        PreloadSessionManager.PreloadSession preloadSession = PreloadSessionManager.getInstance().getSession(reqId);

        return preloadSession != null && preloadType > 0 ? preloadSession.speed : -1;
    }

    /**
     * A cached source returns the engine's cache status; an uncached one returns -2 when no
     * preload session exists for reqId and -1 when one does.
     */
    public static int getPreloadStatus(String reqId, BitrateSelectSource source) {
        return EnginePreloadHolder.getEngine().isCached(source) ? EnginePreloadHolder.getEngine().getCacheStatus(source) :
                PreloadSessionManager.getInstance().getSession(reqId) == null ? -2 : -1;
    }

    /**
     * Play metrics for reqId, with the start timestamp read now and the player read when the
     * Callable runs.
     */
    public static void reportPlayMetrics(final SimPlayContext context, final String reqId, HashMap<String, Object> extraMap) {
        try {
            final SimPlayer.VideoPlayer vDocker = context.player;
            final PlayMetricsInfo.Builder builder = new PlayMetricsInfo.Builder();
            final Long startTimeStamp = sStartTimestamp.get(reqId);

            Callable<PlayMetricsInfo> callable = new Callable<PlayMetricsInfo>() {
                @Override
                public PlayMetricsInfo call() throws Exception {
                    final boolean playing = vDocker != null && vDocker.isPlaying();
                    // The two float options are read as-is; when there is no player they default
                    // to -1 for the bitrate field and 1 for the volume field.
                    final int bitrate = vDocker == null ? -1 : (int) vDocker.getFloatOption(11);
                    final float volume = vDocker == null ? 1 : vDocker.getFloatOption(12);
                    final BitrateSelectSource source = vDocker == null ? null : vDocker.getSelectSource();
                    final List<BitrateItem> bitrateItems = source != null ? source.getBitRateList() : null;
                    // Gear names in list order, for example two items give a two-element array of
                    // their names; null rather than an empty array when the list is missing or
                    // empty.
                    final JSONArray gears = (bitrateItems != null && bitrateItems.size() > 0) ? new JSONArray() : null;
                    if (gears != null) {
                        for (BitrateItem bitrateItem : bitrateItems) {
                            gears.put(bitrateItem.getGearName());
                        }
                    }

                    final Player.PlayerStatus playerStatus = vDocker != null ? vDocker.getPlayerStatus() : null;

                    PlayMetricsInfo report = builder
                            .setHasLogPb(sLogPbKeyMap.containsKey(reqId) ? 1 : 0)
                            .setCacheSize(getCacheSize(context.player))
                            .setIsPlaying(playing ? 1 : 0)
                            .setBitrate(bitrate)
                            .setVolume(volume)
                            .setNetworkSpeed(EnginePreloadHolder.getEngine().getNetworkSpeed())
                            .setPlayerStats(PlayerStatsConverter.INSTANCE.convert(playerStatus != null ? playerStatus.stats : null))
                            .setPreloadItems(getPreloadItems(vDocker))
                            .setStartTimestamp(startTimeStamp + "")
                            .setGearNames(gears)
                            .setPreloadRanges(getPreloadRanges(vDocker))
                            .build();

                    //移除logPb
                    sLogPbKeyMap.remove(reqId);

                    //biz自定义参数
                    if (context.reportParamsProvider != null) {
                        report.addParams(context.reportParamsProvider.getPlayMetricsParams(reqId));
                    }

                    //extra参数
                    report.addParams(extraMap);

                    return report;
                }
            };

            // Supplies the provider's extra parameters to the reporter separately from the report
            // body, or null when there is no provider.
            Callable<HashMap<String, Object>> extra = new Callable<HashMap<String, Object>>() {
                @Override
                public HashMap<String, Object> call() throws Exception {
                    if (context.reportParamsProvider != null) {
                        return context.reportParamsProvider.getExtraParams(reqId);
                    }

                    return null;
                }

            };
            SimReporterApi.getInstance().reportPlayMetrics(reqId, callable, extraMap, extra, true);
        } catch (Exception e) {
            if (ReporterDebugConfig.isDebug()) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Play info for the request in renderInfo; time is the play time in milliseconds and may be
     * negative.
     */
    public static void reportPlayInfo(final SimPlayContext context, final int time, final RenderInfo renderInfo, HashMap<String, Object> extraMap) {
        try {
            final String reqId = renderInfo.getRequestId();
            final int index = renderInfo.getIndex();
            Long startTimeStamp = sStartTimestamp.get(reqId);

            // A request with no preload report, or one already evicted, gets its start time set
            // now and stored so later reports repeat the same value.
            if (startTimeStamp == null) {
                startTimeStamp = System.currentTimeMillis();
                sStartTimestamp.put(reqId, startTimeStamp);
            }

            // Marks the request for the next play-metrics report's log flag.
            sLogPbKeyMap.put(reqId, reqId);
            // Play is flagged as started now, at scheduling; reportPreloadRequest resets the flag
            // only when its own Callable runs.
            PlayPreloadTracker.setPlayStarted(true);
            // A final copy lets the anonymous Callable capture the possibly reassigned start
            // timestamp.
            final Long startTimeStampClone = startTimeStamp;

            Callable<VideoPlayInfo> callable = new Callable<VideoPlayInfo>() {
                @Override
                public VideoPlayInfo call() throws Exception {
                    final SimPlayer.VideoPlayer vDocker = context.player;

                    int calcBitrate = -1;

                    if (vDocker != null && vDocker.getSelectSource() != null) {

                        BitrateSelectSource source = vDocker.getSelectSource();

                        // Looks up the bitrate session for the source's session key and uses it
                        // only when the session still belongs to this source id.
                        Session session = source != null
                                ? SessionManager.getInstance().getSession(source.getSessionKey()) : null;

                        if (session != null && TextUtils.equals(session.sourceId, source.getSourceId())) {
                            if (vDocker != null) {
                                // Writes the player's current play bitrate into the shared session
                                // as a side effect before reading its calculated bitrate.
                                session.playBitrate = vDocker.getPlayBitrate();
                            } else {
                                session.playBitrate = -1;
                            }
                            calcBitrate = (int) session.calcBitrate;
                        } else {
                            calcBitrate = -1;
                        }

                    }

                    // Set only when a previous index exists and differs; for example indexes 0
                    // then 1 give true, while the first report ever gives false. The last index is
                    // shared by all requests and updated when the Callable runs.
                    boolean bitrateChanged = sLastVideoModelIndex != -1 && sLastVideoModelIndex != renderInfo.getVideoModelIndex();
                    sLastVideoModelIndex = renderInfo.getVideoModelIndex();

                    VideoPlayInfo report = new VideoPlayInfo.Builder()
                            .setRequestId(reqId)
                            .setPreloadSize(getPreloadSizeBytes(vDocker))
                            .setBitrate(getBitRate2(vDocker))
                            .setQualityType(getQualityType(vDocker))
                            .setGearList(getGearListJson(vDocker))
                            .setDuration(vDocker != null ? vDocker.getDuration() : -1.0F)
                            .setPlayBitrate(vDocker != null ? (int) vDocker.getPlayBitrate() : -1)
                            .setHardwareDecode(PlayerGlobalSettings.getInstance().isHardwareDecodeEnabled() ? 1 : 0)
                            .setPlayerCore(PlayerGlobalSettings.getInstance().getPlayerCore())
                            .setCalcBitrate(calcBitrate)
                            .setDecodeType(vDocker != null ? vDocker.getDecodeType() : -1)
                            .setCodecName(vDocker != null ? vDocker.getCodecName() : "")
                            .setFrameRate(vDocker != null ? (int) vDocker.getFrameRate() : -1)
                            .setPreloadState(PlayPreloadTracker.getPreloadState() != null ? PlayPreloadTracker.getPreloadState() : -1)
                            .setNetworkType(SimApiCommon.getInstance().getNetworkType((Context) null))
                            .setPlayTime(time >= 0 ? time / 1000 : time)
                            .setPreloadSpeed(getSessionSpeed(reqId, time))
                            .setRenderType(vDocker != null ? vDocker.getRenderType() : -1)
                            .setSdkVersion(PlayerGlobalSettings.getInstance().getSdkVersion())
                            .setPlayerCoreType(vDocker != null ? vDocker.getPlayerCoreType() : -1)
                            .setAsyncInit(PlayerGlobalSettings.getInstance().isAsyncInitEnabled() ? 1 : 0)
                            .setIndex(index)
                            .setConfigVersion(SimKitApi.getInstance().getConfigVersion())
                            .setStartTimestamp(startTimeStampClone + "")
                            .setIsPlaying(getPlayingFlag(vDocker))
                            .setVideoModelChanged(bitrateChanged)
                            .setRenderStartTime(renderInfo.getRenderStartTime())
                            .setRenderEndTime(renderInfo.getRenderEndTime())
                            .setFormatType(getFormatType(vDocker))
                            .setSessionInfo(PlayKitCommonUtils.convert(SessionManager.getInstance().getSessionInfo(reqId)))
                            .setSessionExtra(SessionManager.getInstance().getSessionExtra(reqId))
                            .build();

                    //biz自定义参数
                    if (context.reportParamsProvider != null) {
                        report.addParams(context.reportParamsProvider.getPlayInfoParams(reqId));
                    }

                    //extra参数
                    report.addParams(extraMap);

                    return report;
                }
            };

            // Supplies the provider's extra parameters to the reporter separately from the report
            // body, or null when there is no provider.
            Callable<HashMap<String, Object>> extra = new Callable<HashMap<String, Object>>() {
                @Override
                public HashMap<String, Object> call() throws Exception {
                    if (context.reportParamsProvider != null) {
                        return context.reportParamsProvider.getExtraParams(reqId);
                    }

                    return null;
                }

            };

            SimReporterApi.getInstance().reportPlayInfo(reqId, callable, extraMap, extra, true);
        } catch (Exception e) {
            if (ReporterDebugConfig.isDebug()) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Builds a play error report from playError and sends it through reportPlayError despite the
     * method name.
     */
    public static void reportRenderInfo(final SimPlayContext context, final PlayError playError, final String reqId, HashMap<String, Object> extraMap) {
        try {
            final SimPlayer.VideoPlayer vDocker = context.player;
            final PlayErrorInfo.Builder builder = new PlayErrorInfo.Builder();
            final Long startTimeStamp = sStartTimestamp.get(reqId);

            Callable<PlayErrorInfo> callable = new Callable<PlayErrorInfo>() {

                @Override
                public PlayErrorInfo call() throws Exception {
                    // The same error code fills both the error code and the internal code fields.
                    PlayErrorInfo report = builder.setErrorCode(String.valueOf(playError.errorCode))
                            .setInternalCode(String.valueOf(playError.errorCode))
                            .setErrorInfo(playError.errorInfo + ", surface_diff_" + playError.surfaceDiff)
                            .setRequestId(reqId)
                            .setLastCode(CodeCache.lastCode)
                            .setSubCode(String.valueOf(playError.subCode))
                            .setIsRetry(String.valueOf(playError.isRetry ? 1 : 0))
                            .setCacheSize(getCacheSize(vDocker))
                            .setPreloadSize(getPreloadSizeBytes(vDocker))
                            .setConfigVersion(SimKitApi.getInstance().getConfigVersion() + "")
                            .setDuration(vDocker != null ? vDocker.getDuration() : -1L)
                            .setPlayUrl(getPlayerUrl(vDocker))
                            .setPlayerType(vDocker != null ? vDocker.getPlayerType().toString() : null)
                            .setStartTimestamp(startTimeStamp + "")
                            .build();

                    if (context.reportParamsProvider != null) {
                        // The provider receives the error code so it can add parameters specific
                        // to that error.
                        report.addParams(context.reportParamsProvider.getPlayErrorParams(reqId, playError.errorCode));
                    }

                    report.addParams(extraMap);

                    return report;
                }
            };

            Callable<HashMap<String, Object>> extra = new Callable<HashMap<String, Object>>() {
                @Override
                public HashMap<String, Object> call() throws Exception {
                    if (context.reportParamsProvider != null) {
                        return context.reportParamsProvider.getExtraParams(reqId);
                    }

                    return null;
                }

            };

            SimReporterApi.getInstance().reportPlayError(reqId, callable, extraMap, extra, true);
        } catch (Exception e) {
            if (ReporterDebugConfig.isDebug()) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Preload request for reqId; a positive preloadType marks it as a preload.
     */
    public static void reportPreloadRequest(final SimPlayContext context, final String reqId, final int preloadType, HashMap<String, Object> extraMap) {
        try {

            // The timestamp is taken at call time, not when the report is built, and overwrites
            // any earlier entry so a later reportPlayInfo for this id reuses it.
            final Long timestamp = System.currentTimeMillis();
            sStartTimestamp.put(reqId, timestamp);

            Callable<PreloadRequestInfo> callable = new Callable<PreloadRequestInfo>() {

                @Override
                public PreloadRequestInfo call() throws Exception {
                    // Runs when the reporter builds this report, clearing the play-started flag
                    // that reportPlayInfo sets.
                    PlayPreloadTracker.setPlayStarted(false);
                    final SimPlayer.VideoPlayer vDocker = context.player;
                    PreloadRequestInfo report = new PreloadRequestInfo.Builder()
                            .setRequestId(reqId)
                            .setAppVersion(SimApiCommon.getInstance().getAppVersion() + "")
                            .setUpdateVersionCode(SimApiCommon.getInstance().getUpdateVersionCode())
                            .setStartTimestamp(timestamp + "")
                            .setPlayerCore(PlayerGlobalSettings.getInstance().getPlayerCore())
                            .setIsPreload(preloadType > 0 ? 1 : 0)
                            .setPreloadType(preloadType)
                            .setVideoDuration(vDocker == null || vDocker.getSelectSource() == null ? -1 : (int) vDocker.getSelectSource().getVideoDuration())
                            .setNetworkType(SimApiCommon.getInstance().getNetworkType((Context) null))
                            .build();

                    //biz自定义参数
                    if (context.reportParamsProvider != null) {
                        // Provider parameters are added before extraMap, so both sets reach the
                        // report in that order.
                        report.addParams(context.reportParamsProvider.getPreloadRequestParams(reqId));
                    }

                    //extra参数
                    report.addParams(extraMap);

                    return report;
                }
            };

            SimReporterApi.getInstance().reportPreloadRequest(reqId, callable);
        } catch (Exception e) {
            if (ReporterDebugConfig.isDebug()) {
                throw new RuntimeException(e);
            }
        }
    }

}
