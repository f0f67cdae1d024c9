/*
 * Picks the playback URL for a video source. resolvePlayUrl first tries local or direct paths;
 * otherwise it calls selectUrlFromNetwork, which checks a shared selection cache, may replace the
 * source's URLs with a dynamically chosen bit rate, filters them, sets super-resolution markers on
 * the session and caches the result. Filtering rewrites URLs to HTTPS when enabled, sends play-API
 * URLs through a configured converter, and drops URLs past a CDN expiry or, without one, older
 * than a cache duration. The chosen VideoSourceInfo then passes through a chain of UrlSource
 * objects and is copied into a PlayUrlInfo. The selection cache is a static singleton, so all
 * instances share it.
 */
package com.ss.android.ugc.playerkit.urlselect;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.ss.android.ugc.aweme.simkit.SimKitApi;
import com.ss.android.ugc.aweme.simkit.SimKitService;
import com.ss.android.ugc.lib.shift.model.BitRateInfo;
import com.ss.android.ugc.lib.shift.bitrate.select.model.ShiftInfo;
import com.ss.android.ugc.playerkit.PlayerUtils;
import com.ss.android.ugc.playerkit.exp.PlayerExperiment;
import com.ss.android.ugc.playerkit.model.BitRateModel;
import com.ss.android.ugc.playerkit.model.PlayUrlInfo;
import com.ss.android.ugc.playerkit.model.PlayerEnums;
import com.ss.android.ugc.playerkit.model.PlayerGlobalSettings;
import com.ss.android.ugc.playerkit.session.Session;
import com.ss.android.ugc.playerkit.session.SessionManager;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;
import com.ss.android.ugc.playerkit.source.ExtendedSource;
import com.ss.android.ugc.playerkit.source.VideoSourceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 公用解析video地址的代码。
 * 到这里，可以对确定接下来视频要怎么播放进行公用的超分策略检查。
 */
public class UrlProcessor implements UrlSelector {
    /**
     * Lazily created by getSelectCache and shared by every instance; null until the first call.
     */
    private static SelectCache instance = null;
    private final List<UrlSource> urlSources;
    /**
     * Maximum age in milliseconds of a source's start time, used for URLs without a CDN expiry.
     * The 40-minute default is 2,400,000 ms, but the constructor always overwrites it.
     */
    private long cacheDuration = 40 * 60 * 1000;

    /**
     * The memory-cache switch is read only on the first call. Later changes to it do not replace
     * the cache that is already built.
     */
    public static SelectCache getSelectCache() {
        if (instance == null) {
            instance = PlayerExperiment.settings.getMemoryCacheSwitch().getValue() ? new MemorySelectCache() : new SelectCache.NoOpSelectCache();
        }
        return instance;
    }

    /**
     * Copied from the CDN config at construction and read only by filterUrls. The static
     * selectPlayableUrls reads the same settings afresh on every call.
     */
    private boolean enableCdnUrlExpired = false;
    private long cdnUrlExpireSeconds = 0L;

    public UrlProcessor(List<UrlSource> urlSources, long cacheDuration) {
        // A null or empty list falls back to a single default source, so the URL chain in
        // resolvePlayUrl always has at least one entry.
        this.urlSources = (urlSources == null || urlSources.isEmpty()) ? Collections.singletonList(UrlSource.DEFAULT) : urlSources;
        this.cacheDuration = cacheDuration;
        enableCdnUrlExpired = SimKitApi.getInstance().getConfig().getCdnConfig().isEnableCdnUrlExpired();
        cdnUrlExpireSeconds = SimKitApi.getInstance().getConfig().getCdnConfig().getCdnUrlExpireSeconds();
    }

    @Override
    public VideoSourceInfo selectUrl(BitrateSelectSource source, PlayerEnums.PlayerType playerType, boolean enableSr) {
        return selectUrlFast(source, playerType, enableSr, false);
    }

    /**
     * Static twin of filterUrls that reads the cache duration and CDN settings from the config on
     * each call instead of from instance fields. documentId is compared against
     * SystemClock.elapsedRealtime, so it must be a time on that clock.
     */
    public static List<String> selectPlayableUrls(String[] urls, long documentId, long CdnUrlExpired) {
        List<String> playableUrls = new ArrayList<>();
        SimKitApi simKitApi = SimKitApi.getInstance();
        long cacheDuration = simKitApi.getConfig().getSimApi().getCacheDuration();
        boolean enableCdnUrlExpired = simKitApi.getConfig().getCdnConfig().isEnableCdnUrlExpired();
        long cdnUrlExpireSeconds = simKitApi.getConfig().getCdnConfig().getCdnUrlExpireSeconds();

        boolean isEnableHttps = PlayerGlobalSettings.getInstance().isHttpsEnabled();

        if (isEnableHttps) {
            for (int i = 0; i < urls.length; i++) {
                // Rewrites the caller's array in place, so the owner of urls also sees the HTTPS
                // form; null entries pass through toHttps unchanged.
                urls[i] = UrlProcessor.toHttps(urls[i]);
            }
        }
        for (int i = 0; i < urls.length; i++) {
            if (urls[i] != null) {
                // Play-API URLs go to the converter when one is configured and skip both expiry
                // checks.
                boolean shouldUseNewUrl = (urls[i].contains("aweme/v1/play") || urls[i].contains("aweme/v2/play")) && simKitApi.getConfig().getSimApi().getUrlConverter() != null;
                if (shouldUseNewUrl) {
                    playableUrls.add(simKitApi.getConfig().getSimApi().getUrlConverter().convert(urls[i]));
                } else {
                    Log.d("VideoUrlProcessor", "videoModel  " + Arrays.toString(urls) + "cdnUrlExpired " + CdnUrlExpired + " enableCdnUrlExpired " + enableCdnUrlExpired);
                    // The expiry is in epoch seconds and is extended by cdnUrlExpireSeconds. With
                    // CdnUrlExpired 1000 and 300 extra seconds, a URL is kept only while the
                    // current second is below 1300. A zero or negative expiry, or the feature
                    // switched off, falls back to the age check.
                    if (CdnUrlExpired > 0 && enableCdnUrlExpired) {
                        long currentTime = System.currentTimeMillis() / 1000;
                        if (currentTime < (CdnUrlExpired + cdnUrlExpireSeconds)) {
                            playableUrls.add(urls[i]);
                        }
                    } else if (SystemClock.elapsedRealtime() - documentId < cacheDuration) {
                        playableUrls.add(urls[i]);
                    }
                }
            }
        }
        return playableUrls;
    }

    /**
     * 判断视频url是否超出缓存时间
     *
     * @param urls        视频url
     * @param CdnUrlExpired url过期时间
     * @return 需要使用的url列表
     */
    public List<String> filterUrls(String[] urls, long documentId, long CdnUrlExpired) {
        // Same filtering as selectPlayableUrls, but it uses this instance's cache duration and the
        // CDN settings captured in the constructor.
        boolean isEnableHttps = PlayerGlobalSettings.getInstance().isHttpsEnabled();
        if (isEnableHttps) {
            for (int i = 0; i < urls.length; i++) {
                urls[i] = UrlProcessor.toHttps(urls[i]);
            }
        }
        List<String> playableUrls = new ArrayList<>();
        SimKitApi simKitApi = SimKitApi.getInstance();
        for (int i = 0; i < urls.length; i++) {
            if (urls[i] != null) {
                boolean shouldUseNewUrl = (urls[i].contains("aweme/v1/play") || urls[i].contains("aweme/v2/play")) && simKitApi.getConfig().getSimApi().getUrlConverter()!= null;
                if (shouldUseNewUrl) {
                    playableUrls.add(simKitApi.getConfig().getSimApi().getUrlConverter().convert(urls[i]));
                } else {
                    Log.d("VideoUrlProcessor", "videoModel  " + Arrays.toString(urls) + "cdnUrlExpired " + CdnUrlExpired + " enableCdnUrlExpired " + enableCdnUrlExpired);
                    if (CdnUrlExpired > 0 && enableCdnUrlExpired) {
                        long currentTime = System.currentTimeMillis() / 1000;
                        if (currentTime < (cdnUrlExpireSeconds + CdnUrlExpired)) {
                            playableUrls.add(urls[i]);
                        }
                    } else if (SystemClock.elapsedRealtime() - documentId < cacheDuration) {
                        playableUrls.add(urls[i]);
                    }
                }
            }
        }
        return playableUrls;
    }


    /**
     * Passes forceClose as false, so URL filtering always runs on this path.
     */
    public VideoSourceInfo selectUrlFast(BitrateSelectSource source, PlayerEnums.PlayerType playerType, boolean enableSr, boolean fast) {
        return selectUrlFromNetwork(source, playerType,enableSr,fast,false);
    }

    @Override
    public PlayUrlInfo resolvePlayUrl(BitrateSelectSource source, PlayerEnums.PlayerType playerType, boolean enableSr, boolean fast) {
        // 直接获取本地的信息
        if (source != null && source.isLocalSource() && PlayerExperiment.settings.isColdStartEnabled()) {
            // Cold-start local info is used only for local sources with the experiment on. A null
            // result falls through to the checks below.
            PlayUrlInfo localPlayInfo = ColdStartSelector.instance.getLocalPlayInfo(source);
            if (localPlayInfo != null){
                return localPlayInfo;
            }
        }
        // A local path registered with the sim API bypasses bit-rate selection, and codecType
        // comes from the source's bytevc1 flag.
        if (source != null && SimKitService.getInstance().getConfig()!=null
            && SimKitService.getInstance().getConfig().getSimApi()!=null
            && SimKitService.getInstance().getConfig().getSimApi().hasLocalPath(source)
                && !TextUtils.isEmpty(SimKitService.getInstance().getConfig().getSimApi().getLocalPath(source))) {
            Log.d("coldstartplayer", "videoUrlProcessor skip select bitrate local path " + SimKitService.getInstance().getConfig().getSimApi().getLocalPath(source));
            PlayUrlInfo playUrlInfo = new PlayUrlInfo();
            playUrlInfo.url = SimKitService.getInstance().getConfig().getSimApi().getLocalPath(source);
            playUrlInfo.codecType = PlayerUtils.boolToInt(SimKitService.getInstance().getConfig().getSimApi().isBytevc1(source));
            return playUrlInfo;
        } else if (source!=null && source.getUrls()!=null && source.getUrls().size()>0 && !TextUtils.isEmpty(source.getUrls().get(0))
                && (source.getAlternateUrls()==null || source.getAlternateUrls().size() == 0) && !source.getUrls().get(0).startsWith("http") && !source.getUrls().get(0).startsWith("mdl:")){
            PlayUrlInfo playUrlInfo = new PlayUrlInfo();
            playUrlInfo.url = source.getUrls().get(0);
            return playUrlInfo;
        } else {
            // Every other case, including a null source, goes through selection. A null result
            // leaves the returned PlayUrlInfo with only its default fields.
            VideoSourceInfo videoSourceInfo = selectUrlFast(source, playerType, enableSr, fast);
            PlayUrlInfo playUrlInfo = new PlayUrlInfo();
            if (videoSourceInfo != null) {
                SelectRequest selectRequest = new SelectRequest(source, videoSourceInfo.key, videoSourceInfo.urls);
                // The filtered URLs run through the chain of urlSources starting at position 0.
                // The chain's chosen URL and its index become the play URL and urlIndex.
                SelectedUrl selectedUrl = new UrlChain(urlSources, selectRequest, 0).select(selectRequest);
                playUrlInfo.url = selectedUrl.url;
                playUrlInfo.urlIndex = selectedUrl.index;
                // index is 0 for normal and 1 for bytevc1, as set during selection.
                playUrlInfo.codecType = videoSourceInfo.index;
                if (videoSourceInfo.quality != null) {
                    playUrlInfo.bitRate = new BitRateModel(videoSourceInfo.quality.getBitRate(), videoSourceInfo.quality.getGearName(), videoSourceInfo.quality.getQualityType(), videoSourceInfo.quality.isBytevc1(), videoSourceInfo.quality.getUrlKey(), videoSourceInfo.quality.urlList(), videoSourceInfo.quality.getChecksum(), videoSourceInfo.quality.getSize());
                }
                if (source!=null) {
                    playUrlInfo.playType = source.getPlayType();
                }
                playUrlInfo.urlKey = videoSourceInfo.key;
                playUrlInfo.valid = videoSourceInfo.valid;
                playUrlInfo.enabled = videoSourceInfo.enabled;
                playUrlInfo.retryCount = videoSourceInfo.retryCount;
                playUrlInfo.tag = videoSourceInfo.tag;
                playUrlInfo.priority = videoSourceInfo.priority;
                ShiftInfo shiftInfo = videoSourceInfo.options;
                if (shiftInfo != null) {
                    playUrlInfo.shiftA = shiftInfo.getShiftA();
                    playUrlInfo.shiftB = shiftInfo.getShiftB();
                    playUrlInfo.shiftC = shiftInfo.getShiftC();
                    playUrlInfo.shiftD = shiftInfo.getShiftD();
                    playUrlInfo.shiftE = shiftInfo.getShiftE();
                }

                // With a chosen bit rate, the source URL is the checksum stored during selection;
                // otherwise it comes straight from the source.
                if (videoSourceInfo.quality != null) {
                    playUrlInfo.sourceUrl = videoSourceInfo.url;
                } else if (source != null) {
                    playUrlInfo.sourceUrl = source.getSourceUrl();
                }
            }
            return playUrlInfo;
        }
    }

    // 选择播放地址，优先使用缓存的选择结果
    public VideoSourceInfo selectUrlFromNetwork(BitrateSelectSource source, PlayerEnums.PlayerType playerType, boolean enableSr, boolean fast, boolean forceClose) {

        if (source != null) {
            Log.i("VideoUrlProcessor", "SelectUrlHelper: selectUrl: " + source.getDescription());
        }

        // The fast flag does not enter the key, so fast and normal selections for the same source
        // share one cache entry.
        CacheKey key = new CacheKey(source, playerType, enableSr, fast, forceClose);
        VideoSourceInfo videoSourceInfo = getSelectCache().getCachedUrl(key);
        if (videoSourceInfo!=null) {
            // A cached valid result sets the session's preSuperResolution to 100, the same value
            // the splash-ad path sets.
            if (videoSourceInfo.valid && source!=null) {
                Session session = SessionManager.getInstance().getSession(source.getSessionId());
                if (session!=null) {
                    session.preSuperResolution = 100;
                }
            }
            return videoSourceInfo;
        }

        // A null source that misses the cache has nothing to select from, so it selects nothing.
        if (source == null) {
            return null;
        }
        videoSourceInfo = new VideoSourceInfo();
        videoSourceInfo.key = source.getUrlKey();
        videoSourceInfo.url = source.getSourceUrl();

        // Starts from the source's own URL list; an absent list leaves an empty array.
        String[] urls = new String[0];
        if (source.getUrls()!=null) {
            urls = new String[source.getUrls().size()];
            source.getUrls().toArray(urls);
        }

        int index = 0; // 0: normal 1: 265
        PlayerFactory playerExtra = SimKitApi.getInstance().getPlayerFactory();
        boolean enabledDynamicBitrate = PlayerGlobalSettings.getInstance().isDynamicBitRateEnabled();
        // Dynamic bit rate is used only when it is globally enabled, a player factory exists and
        // super resolution is not requested. Otherwise the session is marked with 5 and the
        // source's URLs are kept.
        if (enabledDynamicBitrate && playerExtra!=null && !enableSr) {
            BitRateInfo bitRate = playerExtra.selectBitRate(source, fast);
            if (bitRate!=null) {
                List<String> urlList = bitRate.urlList();
                // Only a non-empty URL list from the chosen bit rate replaces the URLs, key,
                // quality, source URL (set to the checksum) and codec index. An empty list keeps
                // the source's values.
                if (urlList!=null && !urlList.isEmpty()) {
                    urls = urlList.toArray(new String[0]);
                    videoSourceInfo.key = bitRate.getUrlKey();
                    videoSourceInfo.quality = bitRate;
                    videoSourceInfo.url = bitRate.getChecksum();
                    index = bitRate.isBytevc1();
                }
                // Extended bit rates also carry readiness, retry count, tag, priority and shift
                // options. valid is taken from prepared only when the extended source has its own
                // URLs.
                if (bitRate instanceof ExtendedSource) {
                    ExtendedSource extendedSource = (ExtendedSource) bitRate;
                    if (extendedSource.urls!=null) {
                        videoSourceInfo.valid = extendedSource.prepared;
                    }
                    videoSourceInfo.retryCount = extendedSource.level;
                    videoSourceInfo.tag = extendedSource.label;
                    videoSourceInfo.priority = extendedSource.step;
                    videoSourceInfo.options = extendedSource.listener;
                }
            }
        } else {
            Session session = SessionManager.getInstance().getSession(source.getSessionId());
            if (session!=null) {
                session.preSuperResolution = 5;
            }
            Log.d("SuperResolutionStrategy", "Non-dynamic bit rate");
        }

        // With forceClose true, the URLs are neither filtered nor stored, so urls on the result
        // keeps its default.
        if (!forceClose) {
            List<String> playableUrls = filterUrls(urls, source.getStartTime(), source.getCdnUrlExpired());
            videoSourceInfo.urls = playableUrls.toArray(new String[0]);
        }
        videoSourceInfo.index = index;

        // 原生闪屏广告强制打开超分
        if (SimKitApi.getInstance().getConfig().getSimApi().getSrStrategy().isOriginalSplashAd(source)) {
            Log.d("SrStrategyV2", "original splash ad " + source.getDescription());

            new ExtendedSource().prepared = true;
            Session session = SessionManager.getInstance().getSession(source.getSessionId());
            if (session!=null) {
                session.isOpenSuperResolution = true;
                Log.d("SrStrategyV2", "original splash ad open sr " + source.getDescription());

                session.preSuperResolution = 100;
            }

            // Splash ads are marked valid but not enabled, and the session is switched to super
            // resolution.
            videoSourceInfo.valid = true;
            videoSourceInfo.enabled = false;
        }

        /* 超分逻辑 */
        if (SimKitApi.getInstance().getConfig().getSimApi().getSrStrategy().isForceCloseSr(source)) {
            Log.d("SuperResolutionStrategy", "force close sr!");
            videoSourceInfo.valid = false;
            Session session = SessionManager.getInstance().getSession(source.getSessionId());
            if (session!=null) {
                session.preSuperResolution = 17;
            }
        }

        // Recorded before caching, so every fresh selection is reported even when the cache
        // declines to store it.
        SessionManager.getInstance().recordSelection(videoSourceInfo.key, videoSourceInfo.url);

        // The memory cache keeps only results with a positive quality type, so non-dynamic
        // selections are recomputed on each call.
        getSelectCache().putCachedUrl(key, videoSourceInfo);
        return videoSourceInfo;
    }

    /**
     * Contract for the selection cache: a get returns null on a miss, and a put may ignore the
     * value.
     */
    private interface SelectCache {

        VideoSourceInfo getCachedUrl(CacheKey key);

        void putCachedUrl(CacheKey key, VideoSourceInfo info);

        /**
         * Used when the memory-cache switch is off; every lookup misses and nothing is stored.
         */
        class NoOpSelectCache implements SelectCache {

            @Override
            public VideoSourceInfo getCachedUrl(CacheKey key) {
                return null;
            }

            @Override
            public void putCachedUrl(CacheKey key, VideoSourceInfo info) {

            }
        }
    }

    /**
     * Identity of one selection: the source, the player type, the super-resolution flag and the
     * caller's forceClose argument, which is held in isForced.
     */
    private static class CacheKey {
        final BitrateSelectSource request;
        final PlayerEnums.PlayerType selectOptions;
        final boolean enableSr;
        final boolean forceClose;
        final boolean isForced;

        @Override
        public int hashCode() {
            // Combines the same fields that equals compares with the usual 31 multiplier, so equal
            // keys get equal hashes. The player type is an enum and is compared by identity.
            int result = request != null ? request.hashCode() : 0;
            result = 31 * result + (selectOptions != null ? selectOptions.hashCode() : 0);
            result = 31 * result + (enableSr ? 1 : 0);
            result = 31 * result + (forceClose ? 1 : 0);
            result = 31 * result + (isForced ? 1 : 0);
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CacheKey key = (CacheKey) o;

            if (enableSr != key.enableSr) return false;
            if (forceClose != key.forceClose) return false;
            if (isForced != key.isForced) return false;
            if (request != null ? !request.equals(key.request) : key.request != null) return false;
            return selectOptions == key.selectOptions;
        }

        public CacheKey(BitrateSelectSource request, PlayerEnums.PlayerType selectOptions, boolean enableSr, boolean fast, boolean forceClose) {
            this.request = request;
            this.selectOptions = selectOptions;
            this.enableSr = enableSr;
            this.forceClose = false;
            this.isForced = forceClose;
        }
    }

    private static class CacheEntry {
        final VideoSourceInfo result;
        /**
         * Taken from the monotonic clock when the entry is built, so wall-clock changes do not
         * affect freshness.
         */
        final long createdAt = SystemClock.elapsedRealtime();
        /**
         * Set by putCachedUrl after construction and checked on every read, so a different key
         * with the same hash is rejected.
         */
        CacheKey key;

        public boolean isFresh() {
            // Entries stay fresh for 10 minutes, 600,000 ms; one created 9 minutes ago still
            // serves reads.
            return SystemClock.elapsedRealtime() - createdAt < 10 * 60 * 1000;
        }

        private CacheEntry(VideoSourceInfo result) {
            this.result = result;
        }
    }

    private static class MemorySelectCache implements SelectCache {

        /**
         * Static, so it is shared by all instances. It is keyed by the int hash, and a read
         * returns an entry only when its stored CacheKey equals the requested key.
         */
        public static ConcurrentHashMap<Integer, CacheEntry> cache = new ConcurrentHashMap<>();

        /**
         * A result is cacheable only when it has a bit-rate quality whose quality type is above
         * zero; a quality type of 0 is rejected.
         */
        private boolean isCacheable(VideoSourceInfo info) {
            if (info==null) {
                return false;
            }

            if (info.quality == null) {
                return false;
            }
            if (info.quality.getQualityType() <= 0) {
                return false;
            }
            return true;
        }

        @Override
        public VideoSourceInfo getCachedUrl(CacheKey key) {
            int hashCode = key.hashCode();
            CacheEntry entry = MemorySelectCache.cache.get(hashCode);
            // A hash collision with a different key reads as a miss rather than returning the
            // other key's result.
            if (entry == null || !key.equals(entry.key)) {
                return null;
            }
            if (entry.isFresh()) {
                if (key.request!=null) {
                    Log.i("VideoUrlProcessor", "SelectUrlHelper: getLastUrl: " + key.request.getDescription() + ": success");
                }
                return entry.result;
            }
            // Stale entries are removed only on read, so an expired key stays in the map until it
            // is requested again.
            MemorySelectCache.cache.remove(hashCode);
            return null;
        }

        @Override
        public void putCachedUrl(CacheKey key, VideoSourceInfo info) {
            if (!isCacheable(info)) {
                return;
            }

            int hashCode = key.hashCode();
            CacheEntry entry = new CacheEntry(info);
            entry.key = key;
            // Keyed by hash alone, so a different key with the same hash replaces the earlier
            // entry.
            MemorySelectCache.cache.put(hashCode, entry);
            if (key.request!=null) {
                Log.i("VideoUrlProcessor", "SelectUrlHelper: updateSelectUrlResult: " + key.request.getDescription());
            }
        }
    }

    public static String toHttps(String picUrl) {
        if (picUrl != null && picUrl.startsWith("http")) {
            if (!picUrl.startsWith("https")) {
                return picUrl.replaceFirst("http", "https");
            }
        }
        return picUrl;
    }
}
