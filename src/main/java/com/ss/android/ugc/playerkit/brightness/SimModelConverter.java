/*
 * Converts bitrate-selection sources into the player SDK's PlayerModel and its Definition entries,
 * and reads values back from them. toPlayerModel builds the current definition from the source's
 * own fields, adds one Definition per BitrateItem through toVideoInfo, and stores the source in
 * extraData, where extractSimModel later finds it. The remaining helpers read a quality type,
 * using -1 when it is missing, and map a quality code or display name to a vertical resolution.
 */
package com.ss.android.ugc.playerkit.brightness;

import android.text.TextUtils;

import com.ss.android.ugc.aweme.player.sdk.model.ModelSource;
import com.ss.android.ugc.aweme.player.sdk.model.PlayerModel;
import com.ss.android.ugc.lib.shift.model.BitRateInfo;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateItem;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;
import com.ss.android.ugc.playerkit.simapicommon.caption.VideoUrlModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SimModelConverter {

    private static String cachedKey;

    /**
     * -1 covers any missing link: a null source, null bitrate info or a null quality type. The
     * Integer is unboxed only after its null check.
     */
    public static int getQualityType(BitrateSelectSource source) {
        if (source == null) {
            return -1;
        }
        BitRateInfo bitRateInfo = source.getBitRateInfo();
        Integer qualityType = bitRateInfo == null ? null : bitRateInfo.getQualityType();
        return qualityType == null ? -1 : qualityType;
    }


    /**
     * Always returns a new list, empty for null or empty input, so callers never get null and the
     * input list is left unchanged.
     */
    private static List<String> filterEmptyUrls(List<String> urls) {
        if (urls == null || urls.size() == 0) {
            return new ArrayList<>();
        }
        List<String> newList = new ArrayList<>();
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                newList.add(url);
            }
        }
        return newList;
    }

    /**
     * The label, width, height and spadea come from the item's VideoUrlModel; when that model is
     * null they keep the Definition's defaults.
     */
    public static PlayerModel.Definition toVideoInfo(BitrateItem bitrateItem) {
        if (bitrateItem == null) {
            return null;
        }
        PlayerModel.Definition definition = new PlayerModel.Definition();
        definition.bitrate = bitrateItem.getBitRate();
        definition.gear = bitrateItem.getGearName();
        definition.qualityLevel = bitrateItem.getQualityType();
        definition.codecType = bitrateItem.isBytevc1();
        definition.fileHash = bitrateItem.getUrlKey();
        definition.urls = filterEmptyUrls(bitrateItem.urlList());
        definition.fileId = bitrateItem.getChecksum();
        definition.size = bitrateItem.getSize();
        definition.startOffset = bitrateItem.getStartOffset();
        VideoUrlModel model = bitrateItem.getVideoUrlModel();
        if (model != null) {
            definition.label = model.getUri();
            definition.vWidth = model.getWidth();
            definition.vHeight = model.getHeight();
            definition.spadea = model.getSpadea();
        }
        return definition;
    }

    /**
     * Returns the source only when extraData holds a BitrateSelectSource, such as one stored by
     * toPlayerModel. Any other extraData type, or none, gives null.
     */
    public static BitrateSelectSource extractSimModel(PlayerModel videoModel, int expectedBitRate) {
        if (videoModel == null) {
            return null;
        }

        if (videoModel.extraData instanceof BitrateSelectSource) {
            return (BitrateSelectSource) videoModel.extraData;
        }
        return null;
    }

    // Maps a quality code to a vertical resolution, falling back to the number in the display name
    public static int getResolutionHeight(int resolutionCode, String displayName) {
        // 0 means no height was found. For example, code 15 gives 720, while codes 1, 4 to 9 and
        // 19 match no range and fall through to the name check.
        int h = 0;
        if (resolutionCode >= 2 && resolutionCode <= 3) {
            h = 1080;
        }
        if (resolutionCode >= 10 && resolutionCode <= 18) {
            h = 720;
        }
        if (resolutionCode >= 20 && resolutionCode <= 28) {
            h = 540;
        }
        if (resolutionCode >= 30 && resolutionCode <= 38) {
            h = 480;
        }
        if (resolutionCode >= 40 && resolutionCode <= 48) {
            h = 360;
        }
        // The name is only checked when the code matched nothing and the name is non-empty. The
        // first match wins in the order 1080, 720, 540, 480, 360, so code 5 with the name "720p"
        // returns 720.
        if (h != 0 || TextUtils.isEmpty(displayName)) {
            return h;
        }
        if (displayName.contains("1080")) {
            return 1080;
        } else if (displayName.contains("720")) {
            return 720;
        } else if (displayName.contains("540")) {
            return 540;
        } else if (displayName.contains("480")) {
            return 480;
        } else if (displayName.contains("360")) {
            return 360;
        }
        // Still 0 when neither the code nor the name identifies a height.
        return h;
    }

    /**
     * The presence of modelSource sets bitrateSelected and the hdr flag on every definition.
     * positionProvider and autoPlay are stored as given.
     */
    public static PlayerModel toPlayerModel(BitrateSelectSource source,
                                            ModelSource modelSource,
                                            int expectedBitrate,
                                            Callable<Integer> positionProvider, boolean autoPlay) {
        if (source == null) {
            return null;
        }
        PlayerModel videoModel = new PlayerModel();
        videoModel.bitrateSelected = modelSource != null;
        videoModel.videoId = source.getVideoId();
        videoModel.playUrl = source.getPlayUrl();
        videoModel.fixedVideoId = source.getFixedVideoId();
        videoModel.codecType = source.getCodecType();
        videoModel.cacheKey = source.getCacheKey();
        videoModel.duration = source.getDuration();
        videoModel.volume = source.getVolume();
        videoModel.startTime = source.getStartTime();
        videoModel.preloadSize = source.getPreloadSize();
        videoModel.category = source.getCategory();
        videoModel.positionProvider = positionProvider;
        videoModel.autoPlay = autoPlay;

        videoModel.currentDefinition = new PlayerModel.Definition();
        videoModel.currentDefinition.fileHash = source.getFileHash();
        videoModel.currentDefinition.urls = filterEmptyUrls(source.getUrlList());
        videoModel.currentDefinition.fileId = source.getFileId();
        // The current definition gets bitrate -1, unlike the per-item entries, which copy the
        // BitrateItem's bitrate.
        videoModel.currentDefinition.bitrate = -1;
        videoModel.currentDefinition.tag = source.getTag();
        videoModel.currentDefinition.language = source.getVideoId();
        videoModel.currentDefinition.expireTime = source.getStartTime();
        videoModel.currentDefinition.hdr = modelSource != null;
        List<BitrateItem> bitRates = source.getBitRateList();
        final List<PlayerModel.Definition> infoList = new ArrayList<>();
        // Null items make toVideoInfo return null and are skipped, so infoList can be shorter than
        // the source list. A null or empty list leaves infoList empty but non-null.
        if (bitRates != null && bitRates.size() > 0) {
            for (BitrateItem info : bitRates) {
                PlayerModel.Definition videoInfo = toVideoInfo(info);
                if (videoInfo == null) {
                    continue;
                }
                // Each entry repeats the tag, language, expireTime and hdr values that were set on
                // the current definition.
                videoInfo.tag = source.getTag();
                videoInfo.language = source.getVideoId();
                videoInfo.expireTime = source.getStartTime();
                videoInfo.hdr = modelSource != null;
                infoList.add(videoInfo);
            }
        }
        // videoInfoList and definitions share one list instance, so a change made through either
        // field is visible through the other.
        videoModel.videoInfoList = infoList;
        videoModel.definitions = infoList;
        videoModel.modelSource = modelSource;
        // Storing the source here is what lets extractSimModel return it from the built model.
        videoModel.extraData = source;
        return videoModel;
    }

}
