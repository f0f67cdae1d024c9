/*
 * Carries a video source's ids, addresses, playback numbers and bit-rate list, and through
 * SimModel its session key and cache key. Every member is a plain field read or write, and lists
 * and bit-rate infos are stored as given, not copied. Several getters are aliases: four names
 * return the one bitrate list, getVideoDuration returns duration, and two setters write the same
 * selected bit rate. BitrateItem entries may point back here through their source field, which
 * BitrateItem.JsonExclusionStrategy leaves out of JSON.
 */
package com.ss.android.ugc.playerkit.simapicommon.caption;

import com.ss.android.ugc.lib.shift.model.BitRateInfo;

import java.util.List;

/**
 * One playable source of a video as the bitrate selector and URL processor see it: ids, URLs,
 * duration and codec, the bit-rate list to choose from and the bit rate chosen.
 */
public class BitrateSelectSource extends SimModel {
    /**
     * sessionId is its own field, apart from the session key inherited from SimModel; nothing here
     * links the two.
     */
    private String sourceId;
    private String sessionId;
    private String videoId;
    private String fixedVideoId;
    private String aid;
    private String title;
    /**
     * url, sourceUrl and playUrl are separate values and none is derived from another.
     * ColdStartSelector reads path, not these, as a file on the device.
     */
    private String url;
    private String path;
    private String uri;
    private String urlKey;
    private String sourceUrl;
    private String playUrl;
    private String meta;
    private String description;
    private String dashVideoId;
    private String fileId;
    private String fileHash;
    private String tag;
    /**
     * The URL list that BitrateItem.urlList falls back to when an item has none of its own;
     * urlList and alternateUrls below are not used for that.
     */
    private List<String> urls;
    private List<String> urlList;
    private List<String> alternateUrls;
    /**
     * Read by getBitrateItems, getBitRates, getBitrateList, getBitRateList and getBitRate, so a
     * list set here is seen under every one of those names.
     */
    private List<BitrateItem> bitrateItems;
    /**
     * selectedBitRate, currentBitrate and bitRateInfo are three independent slots; setting one
     * leaves the others as they were.
     */
    private BitRateInfo selectedBitRate;
    private BitRateInfo currentBitrate;
    private BitRateInfo bitRateInfo;
    /**
     * Untyped, so a reader must know what was stored and cast it.
     */
    private Object cacheInfo;
    private long duration;
    private double createTime;
    /**
     * speed and volume start at 0, and nothing here gives them a playback default.
     */
    private float speed;
    private float volume;
    private float aspectRatio;
    private int codecType;
    private int category;
    private int playType;
    private long startTime;
    private long cdnUrlExpired;
    private long preloadSize;
    /**
     * False until set; nothing here checks it against path or the file on the device.
     */
    private boolean localSource;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getFixedVideoId() {
        return fixedVideoId;
    }

    public void setFixedVideoId(String fixedVideoId) {
        this.fixedVideoId = fixedVideoId;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The file path that ColdStartSelector plays at cold start when it names an existing file.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getMeta() {
        return meta;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDashVideoId() {
        return dashVideoId;
    }

    public void setDashVideoId(String dashVideoId) {
        this.dashVideoId = dashVideoId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileHash() {
        return fileHash;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    public List<String> getAlternateUrls() {
        return alternateUrls;
    }

    public void setAlternateUrls(List<String> alternateUrls) {
        this.alternateUrls = alternateUrls;
    }

    public List<BitrateItem> getBitrateItems() {
        return bitrateItems;
    }

    /**
     * Stored by reference, so a change made later to the caller's list shows through every
     * bitrate-list getter.
     */
    public void setBitrateItems(List<BitrateItem> bitrateItems) {
        this.bitrateItems = bitrateItems;
    }

    public BitRateInfo getSelectedBitRate() {
        return selectedBitRate;
    }

    public void setSelectedBitRate(BitRateInfo selectedBitRate) {
        this.selectedBitRate = selectedBitRate;
    }

    public BitRateInfo getCurrentBitrate() {
        return currentBitrate;
    }

    public void setCurrentBitrate(BitRateInfo currentBitrate) {
        this.currentBitrate = currentBitrate;
    }

    public BitRateInfo getBitRateInfo() {
        return bitRateInfo;
    }

    public void setBitRateInfo(BitRateInfo bitRateInfo) {
        this.bitRateInfo = bitRateInfo;
    }

    public Object getCacheInfo() {
        return cacheInfo;
    }

    public void setCacheInfo(Object cacheInfo) {
        this.cacheInfo = cacheInfo;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public double getCreateTime() {
        return createTime;
    }

    public void setCreateTime(double createTime) {
        this.createTime = createTime;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public int getCodecType() {
        return codecType;
    }

    public void setCodecType(int codecType) {
        this.codecType = codecType;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getCdnUrlExpired() {
        return cdnUrlExpired;
    }

    public void setCdnUrlExpired(long cdnUrlExpired) {
        this.cdnUrlExpired = cdnUrlExpired;
    }

    public long getPreloadSize() {
        return preloadSize;
    }

    public void setPreloadSize(long preloadSize) {
        this.preloadSize = preloadSize;
    }

    public boolean isLocalSource() {
        return localSource;
    }

    public void setLocalSource(boolean localSource) {
        this.localSource = localSource;
    }

    public List<BitrateItem> getBitRates() {
        return bitrateItems;
    }

    public List<BitrateItem> getBitrateList() {
        return bitrateItems;
    }

    public List<BitrateItem> getBitRateList() {
        return bitrateItems;
    }

    /**
     * Alias of getDuration; both read the same field.
     */
    public long getVideoDuration() {
        return duration;
    }

    /**
     * Returns the dash video id despite its name; no model object is built.
     */
    public String getDashVideoModel() {
        return dashVideoId;
    }

    /**
     * Same effect as setSelectedBitRate; either spelling sets the one field.
     */
    public void setSelectedBitrate(BitRateInfo selected) {
        this.selectedBitRate = selected;
    }

    /**
     * Returns the whole bitrate list, not a single rate.
     */
    public List<BitrateItem> getBitRate() {
        return bitrateItems;
    }

    private String extraInfo;

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
