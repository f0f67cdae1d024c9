/*
 * Chooses which encoded rendition (bitrate gear) of a video to play, based on measured network
 * speed, preloaded data and optional super-resolution rules. createLoader cleans and filters the
 * candidate list, stores it in the session, and sorts it by descending bitrate. It then tries
 * selectSrCurve, which runs selectBitrateByUrl with a super-resolution curve, and falls back to a
 * plain selectBitrateByUrl. applySuperResolution then asks the strategy callback for a final
 * decision and records it on the session. getProperResolution is a separate path that maps a
 * ModelSource quality list through the same resolver. The static speed fields are shared by all
 * instances and remember recent speeds across calls.
 */
package com.ss.android.ugc.aweme.simkit.impl.bitrateselector;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ss.android.ugc.aweme.player.sdk.model.ModelSource;
import com.ss.android.ugc.aweme.player.sdk.model.VideoQuality;
import com.ss.android.ugc.aweme.simkit.SimKitApi;
import com.ss.android.ugc.aweme.simkit.SimKitCore;
import com.ss.android.ugc.aweme.simkit.SimKitService;
import com.ss.android.ugc.aweme.simkit.api.IDimensionBitrateFilterConfig;
import com.ss.android.ugc.aweme.simkit.api.PlayerCallbacks;
import com.ss.android.ugc.aweme.simkit.api.PlayerFactory;
import com.ss.android.ugc.aweme.simkit.model.bitrateselect.BitrateCurve;
import com.ss.android.ugc.aweme.simkit.model.superresolution.SrSettings;
import com.ss.android.ugc.aweme.video.preload.EnginePreloadHolder;
import com.ss.android.ugc.aweme.video.preload.PreloadCache;
import com.ss.android.ugc.aweme.video.simplayer.ISimPlayerService;
import com.ss.android.ugc.aweme.video.simplayer.SimPlayer;
import com.ss.android.ugc.lib.shift.ShiftException;
import com.ss.android.ugc.lib.shift.model.BitRateInfo;
import com.ss.android.ugc.lib.shift.model.SelectedBitrate;
import com.ss.android.ugc.lib.video.bitrate.shift.model.ShiftStats;
import com.ss.android.ugc.lib.resolver.MediaResolver;
import com.ss.android.ugc.lib.video.bitrate.shift.resolver.params.BitrateSelectParamsBuilder;
import com.ss.android.ugc.playerkit.brightness.SimModelConverter;
import com.ss.android.ugc.playerkit.exp.PlayerExperiment;
import com.ss.android.ugc.playerkit.source.ExtendedSource;
import com.ss.android.ugc.playerkit.session.Session;
import com.ss.android.ugc.playerkit.session.SessionManager;
import com.ss.android.ugc.playerkit.simapicommon.SimApiCommon;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateItem;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the player factory hooks that pick a rendition; instances keep only the optional
 * dimension filter, while all speed memory is static.
 */
class BitrateSelector implements PlayerFactory {
    /**
     * Stays null unless the dimension filter config was enabled when this instance was built;
     * createLoader skips that filtering step when it is null.
     */
    private BitrateFilter bitrateFilter;

    public BitrateSelector() {
        // The config is read only once here, so enabling or disabling the filter later does not
        // affect an existing selector.
        IDimensionBitrateFilterConfig config = SimKitApi.getInstance().getConfig().getDimensionBitrateFilterConfig();
        if (config != null && config.isEnabled()) {
            bitrateFilter = new BitrateFilter();
        }
    }

    /**
     * Last positive speed seen, used as a fallback when the calculator reports zero or less; -1
     * means none has been recorded yet.
     */
    private static int cachedSpeed = -1;
    /**
     * Maps a rendition's url key to the speed that was in effect when it was chosen, so a later
     * pick from preloaded data can reuse that speed.
     */
    private static ConcurrentHashMap<String, Float> speedCache = new ConcurrentHashMap<>(50);
    /**
     * Holds the url keys in insertion order so the oldest speedCache entry can be evicted once
     * more than 50 keys are queued.
     */
    private static ConcurrentLinkedQueue<String> urlKeyQueue = new ConcurrentLinkedQueue<>();

    @Override
    public BitRateInfo createLoader(BitrateSelectSource source, boolean enableBigGear) {
        // Every early return of null means no selection is made for this source.
        if (source == null) {
            return null;
        }
        if (SimKitService.getInstance().getConfig().getVideoConfig().shouldSkipSelect(source)) {
            return null;
        }
        List<BitrateItem> bitrates = source.getBitRates();
        if (bitrates == null) {
            return null;
        }
        // Removes null entries in place and advances i only when nothing was removed, because
        // remove shifts later items down; for [A, null, null, B], i stays at 1 for both removals
        // and then reaches B.
        for ( int i = 0; i < bitrates.size(); ) {
            if (bitrates.get(i) == null) {
                bitrates.remove(i);
            } else {
                i++;
            }
        }
        // Keeps only renditions whose height is at most the configured maximum, but if every
        // rendition is taller the filtered list is empty and the original list is kept, so this
        // step never empties the candidates; with heights 1080 and 720 and a maximum of 540, both
        // stay.
        if (PlayerExperiment.settings.isFilterHighResolution()) {
            Log.d("OriginBitrateSelect", "filter high resolution bitrate, before " + bitrates);
            List<BitrateItem> newList = new ArrayList<>();
            for ( int i = 0; i < bitrates.size(); i++ ) {
                int height = SimModelConverter.getResolutionHeight(bitrates.get(i).getQualityType(), bitrates.get(i).getGearName());
                if (height <= PlayerExperiment.settings.getMaxResolution()) {
                    newList.add(bitrates.get(i));
                }
            }
            if (newList.size() != 0) {
                bitrates = newList;
            }
            Log.d("OriginBitrateSelect", "filter high resolution bitrate, after " + bitrates);
        }
        if (bitrateFilter != null) {
            bitrates = bitrateFilter.filter(bitrates, source.getSourceId());
        }
        // The filtered list is stored before the empty check, so the session records the
        // candidates even when nothing can be chosen.
        SessionManager.getInstance().putSources(source.getSourceId(), bitrates);

        if (bitrates.isEmpty()) {
            return null;
        }
        // Sorting a copy leaves the list just stored in the session in its original order; after
        // sorting, index 0 holds the highest bitrate and later indices hold lower ones.
        List<BitrateItem> orderedBitrateIndices = new ArrayList<>(bitrates);
        Collections.sort(orderedBitrateIndices, BitrateSelector::compareBitRate);

        ExtendedSource srResult = null;
        // A super-resolution curve is only attempted when big gears are enabled; otherwise
        // srResult stays null and the normal selection runs.
        if (enableBigGear) {
            // 超分档位切换的前提下才可以开启
            srResult = selectSrCurve(source, orderedBitrateIndices);
        }
        // The player is notified of the descending order before any selection result exists.
        SimPlayer simPlayer = ISimPlayerService.get().getSimPlayer();
        if (simPlayer != null && simPlayer.isEnabled()) {
            simPlayer.onBitratesSorted(orderedBitrateIndices);
        }
        BitRateInfo result;
        // A null srResult means the SR curve was rejected or not tried, so a normal selection
        // without a custom curve takes its place; both branches then go through
        // applySuperResolution in the same way.
        if (srResult == null) {
            srResult = selectBitrateByUrl(source, orderedBitrateIndices, null);
            result = applySuperResolution(source, srResult, enableBigGear);
        } else {
            result = applySuperResolution(source, srResult, enableBigGear);
        }

        // The session keeps the final pick only when there is both a source id and a result.
        if (source.getSourceId() != null && result != null) {
            SessionManager.getInstance().putSelected(source.getSourceId(), result);
        }
        Log.d("wbp-test-speed", "final select:" +  (result != null ? "bitRate=" + result.getBitRate() + ", gearName=" + result.getGearName() + ", qualityType=" + result.getQualityType() + ", isBytevc1=" + result.isBytevc1()  : "N/A") + ", change reason:" + (srResult == null ? "" : srResult.changeReason));
        Log.d("wbp_preload_all_path", "final select:" +  (result != null ? "bitRate=" + result.getBitRate() + ", gearName=" + result.getGearName() + ", qualityType=" + result.getQualityType() + ", isBytevc1=" + result.isBytevc1()  : "N/A") + ", change reason:" + (srResult != null ? srResult.changeReason : ""));

        // When srResult had a selected item, applySuperResolution returned that same object, so
        // setting qualityConfig here also changes the returned result.
        if (srResult != null) {
            srResult.qualityConfig = QualityDefaults.getQuality();
        }
        return result;
    }

    /**
     * Reads "sr_score" from the source's JSON meta; a missing meta, a missing or empty value, or a
     * parse failure outside debug builds all give 0, which selectSrCurve treats as no curve. In
     * debug builds a parse failure is rethrown.
     */
    private float getVideoSrScore(BitrateSelectSource source) {
        if (source == null || TextUtils.isEmpty(source.getMeta())) {
            Log.e("SrCurve", "getVideoSrScore meta null!!");
            return 0.0f;
        }
        float result = 0.0f;
        String meta = source.getMeta();
        try {
            JSONObject jsonObject = new JSONObject(meta);
            String br_factor = jsonObject.optString("sr_score", "");
            if (!TextUtils.isEmpty(br_factor)) {
                result = Float.parseFloat(br_factor);
            }
        } catch (Exception e) {
            Log.e("getVideoSrScore", "parse meta error!!");
            if (SimApiCommon.getInstance().isDebug()) {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the "qprf" factor from the JSON meta, defaulting to 1.0 when the meta is empty, the
     * key is missing, the value is an empty string, or parsing fails outside debug builds, where
     * the error is logged instead of rethrown.
     */
    public float getVideoBitrateFactor(BitrateSelectSource source) {
        if (source == null || TextUtils.isEmpty(source.getMeta())) {
            Log.e("getVideoBitrateFactor", "meta null!!");
            return 1.0f;
        }
        String meta = source.getMeta();
        try {
            JSONObject jsonObject = new JSONObject(meta);
            String qprf = jsonObject.optString("qprf", 1.0f + "");
            if (!TextUtils.isEmpty(qprf)) {
                return Float.parseFloat(qprf);
            }
        } catch (Exception e) {
            Log.e("getVideoBitrateFactor", "parse meta error!!");
            if (SimApiCommon.getInstance().isDebug()) {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
        }
        return 1.0f;
    }

    /**
     * Maps a ModelSource quality list to the VideoQuality the resolver picks for the current
     * speed, and attaches the bitrate list, speed, curve parameters and debug text to it.
     */
    @Override
    public VideoQuality getProperResolution(String sourceId, ModelSource modelSource) {
        Log.d("dash_startup", "getProperResolution sourceId:" + sourceId);
        if (modelSource == null) {
            return null;
        }
        // The speed is truncated to int; with cached speed enabled, a non-positive reading falls
        // back to cachedSpeed and then to the default, and the fallback is written back into the
        // calculator. For example, a reading of 0 with cachedSpeed 3000 uses 3000 and sets the
        // calculator to 3000, while a reading of 5000 replaces cachedSpeed.
        int currentSpeed = (int) SimKitApi.getInstance().getSpeedCalculator().getSpeed();
        if (SimKitApi.getInstance().getConfig().getVideoConfig().isCachedSpeedEnabled()) {
            if (currentSpeed <= 0) {
                currentSpeed = cachedSpeed;
                if (currentSpeed <= 0) {
                    currentSpeed = SimKitApi.getInstance().getConfig().getVideoConfig().getDefaultSpeed();
                }
                SimKitApi.getInstance().getSpeedCalculator().setSpeed(currentSpeed);
            } else {
                cachedSpeed = currentSpeed;
            }
        }
        // Builds two parallel lists: bitrates[i] carries only the bitrate of pair i and
        // origQualities[i] its quality, so a position in one maps back to the other.
        List<Pair<VideoQuality, Integer>> qualities = modelSource.getQualityList();
        List<BitrateItem> bitrates = new ArrayList<>();
        List<VideoQuality> origQualities = new ArrayList<>();
        if (qualities != null) {
            for (Pair<VideoQuality, Integer> pair : qualities) {
                BitrateItem item = new BitrateItem();
                item.setBitRate(pair.second);
                bitrates.add(item);
                origQualities.add(pair.first);
            }
        }
        if (bitrates.size() == 0) {
            return null;
        }
        SelectedBitrate selectedBitrate;
        ShiftStats autoBitrate;
        // With a single candidate the resolver is skipped entirely and no curve statistics are
        // reported.
        if (bitrates.size() == 1) {
            selectedBitrate = new SelectedBitrate();
            selectedBitrate.info = bitrates.get(0);
            autoBitrate = null;
        } else {
            MediaResolver resolver = SimKitCore.getInstance().getMediaResolver();
            if (resolver == null) {
                return null;
            }
            selectedBitrate = resolver.resolve(bitrates, BitrateSelectParamsBuilder.create().setSpeed(currentSpeed).build());
            // Curve statistics are only available when the resolver is a DynamicCurveSelector.
            if (resolver instanceof DynamicCurveSelector) {
                autoBitrate = ((DynamicCurveSelector) resolver).getCurrentCurve();
            } else {
                autoBitrate = null;
            }
        }
        if (selectedBitrate == null) {
            return null;
        }
        int qualityConfig = QualityDefaults.getQuality();
        // indexOf finds the chosen item in the list built above, so the resolver has to return one
        // of those items (or an equal one); otherwise the index is -1 and the method returns null.
        int index = bitrates.indexOf(selectedBitrate.info);
        if (index >= 0 && index < origQualities.size()) {
            VideoQuality result = modelSource.resolveQuality(origQualities.get(index));
            Log.d("dash_startup", "getProperResolution result:" + result + ", orig resolution:" + origQualities.get(index) + ", bitrate:" + selectedBitrate.info + ", with speed:" + currentSpeed + ", sourceId:" + sourceId);
            // The reported bitrate list follows the original quality-list order, not a sorted
            // order.
            List<Integer> bitrateList = new ArrayList<>();
            for (BitrateItem item : bitrates) {
                bitrateList.add(item.getBitRate());
            }
            result.bitrateList = bitrateList;
            if (selectedBitrate.info != null) {
                result.selectedBitrate = selectedBitrate.info.getBitRate();
            }
            result.speed = currentSpeed;
            result.qualityConfig = qualityConfig;
            StringBuilder debug = new StringBuilder();
            debug.append("[");
            debug.append(" dash selectBitrate ");
            if (selectedBitrate.debugInfo != null) {
                debug.append(selectedBitrate.debugInfo.toString());
            }
            result.debugInfo = debug.append("]").toString();
            // The five curve parameters are copied only when the resolver supplied a current
            // curve; otherwise they are left untouched.
            if (autoBitrate != null) {
                result.curveFirstParam = autoBitrate.getFirstParam();
                result.curveSecondParam = autoBitrate.getSecondParam();
                result.curveThirdParam = autoBitrate.getThirdParam();
                result.curveFourthParam = autoBitrate.getFourthParam();
                result.curveFifthParam = autoBitrate.getFifthParam();
            }
            return result;
        }
        return null;
    }

    /**
     * Sorts in descending order: comparing 500 with 800 gives 300, a positive result, so 800 comes
     * before 500.
     */
    private static int compareBitRate(BitrateItem bitrate1, BitrateItem bitrate2) {
        return bitrate2.getBitRate() - bitrate1.getBitRate();
    }

    /**
     * Reports a video_bitrate_not_match event with the error's code, message and the source id as
     * group_id; when no rate settings exist, a code 7 error replaces whatever the selection
     * returned. Nothing is sent when there is no error.
     */
    private void reportBitrateNotMatch(SelectedBitrate selectedBitrate, BitrateSelectSource source) {
        try {
            ShiftException error = selectedBitrate.error;
            if (IntValue.getInstance().getRateSettings() == null) {
                error = new ShiftException(7, "gear config is not init");
            }
            if (error != null) {
                JSONObject dataJson = new JSONObject();
                dataJson.put("bitrate_not_match_code", error.getCode());
                dataJson.put("bitrate_not_match_msg", error.getMessage());
                if (source != null) {
                    dataJson.put("group_id", source.getSourceId());
                }
                SimKitApi.getInstance().getConfig().getEventReporter().report("video_bitrate_not_match", dataJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a rendition picked along a super-resolution bitrate curve, or null to tell
     * createLoader to fall back to normal selection; every rejection below returns null.
     */
    private ExtendedSource selectSrCurve(BitrateSelectSource source, List<BitrateItem> orderedBitrateIndices) {
        PlayerCallbacks playerCallbacks = SimKitApi.getInstance().getConfig().getVideoConfig().getSuperResolutionStrategy();
        SrSettings configV2 = SimKitApi.getInstance().getConfig().getVideoConfig().getSrSettings();

        Log.d("SrCurve", "checkSrWithBrSelect " + source);
        if (configV2 == null) {
            return null;
        }
        // Codec type 2 sources only continue when SR with 266 is enabled.
        if (source.getCodecType() == 2) {
            if (!configV2.enableSrWith266) {
                Log.d("SrCurve", "266 close sr");
                return null;
            }
        }
        // 判断是否开启了超分
        if (configV2.enableSrBitrateCurve) {
            // When the SR curve is on, the strategy type must be exactly 100; when it is off but
            // reportSrSelect is set, the candidates are reported as not selected and null is still
            // returned.
            int type = playerCallbacks.getType();
            if (type != 100) {
                // 不开启超分，直接走正常的选档
                Log.d("SrCurve", "cannot open sr " + type);
                return null;
            }
        } else if (configV2.reportSrSelect) {
            playerCallbacks.onSelected(source.getSourceId(), false, (long) source.getDuration(), source.getAspectRatio(), orderedBitrateIndices, source.getCodecType());
            return null;
        } else {
            return null;
        }
        // 查找超分码率
        float srScore = getVideoSrScore(source);
        BitrateCurve srCurve = null;
        // Only a positive score looks up a curve, so a missing or unparsable sr_score always means
        // normal selection.
        if (srScore > 0) {
            srCurve = SrSettings.findSrCurve(configV2, srScore);
        }
        Log.d("SrCurve", "find sr curve " + srCurve + " srScore " + srScore);
        ExtendedSource selectedBitrate = null;
        // selectBitrateByUrl also writes the selected bitrate into the source, the session and the
        // speed cache, so a curve pick that is later rejected here still leaves those writes
        // behind until createLoader's fallback call overwrites them.
        if (srCurve != null) {
            // 根据超分曲线选档
            selectedBitrate = selectBitrateByUrl(source, orderedBitrateIndices, srCurve);
        }
        Log.d("SrCurve", "sr curve select result " + selectedBitrate);
        // 有超分档，则根据fps/总码率判断能否使用
        if (selectedBitrate != null && selectedBitrate.selectedItem != null) {
            // 选中的码率
            BitrateItem targetBitrateIndex = null;
            int targetIndex = -1;
            // Matches by bitrate value rather than identity, so when two renditions share a
            // bitrate, the first one in descending order is used.
            for ( int i = 0; i < orderedBitrateIndices.size(); i++ ) {
                if (orderedBitrateIndices.get(i).getBitRate() == selectedBitrate.selectedItem.getBitRate()) {
                    targetIndex = i;
                    targetBitrateIndex = orderedBitrateIndices.get(i);
                    break;
                }
            }
            Log.d("SrCurve", "sr curve targetBitrate " + targetBitrateIndex);
            if (targetBitrateIndex == null) {
                Log.d("SrCurve", "cannot use sr curve targetBitrate is null");
                return null;
            }
            // Quality types above srBitrateCurveLowestQuality reject the curve pick; a threshold
            // of 0 or less turns this check off.
            if (configV2.srBitrateCurveLowestQuality > 0) {
                // 如果低于切超分的清晰度 则超分曲线选的不生效
                if (targetBitrateIndex.getQualityType() > configV2.srBitrateCurveLowestQuality) {
                    Log.d("SrCurve", "cannot use sr curve targetBitrate.getQualityType() " + targetBitrateIndex.getQualityType() + " >  configV2.srBitrateCurveLowestQuality " + configV2.srBitrateCurveLowestQuality);
                    return null;
                }
            }
            // With an fps threshold set, both an unknown fps (0 or less) and an fps above the
            // threshold reject the curve pick.
            if (configV2.srBitrateCurveFpsThreshold > 0) {
                // 如果高于切超分的fps 则超分曲线选的不生效
                if (targetBitrateIndex.getFps() <= 0 || targetBitrateIndex.getFps() > configV2.srBitrateCurveFpsThreshold) {
                    Log.d("SrCurve", "cannot use sr curve targetBitrate.getFps() " + targetBitrateIndex.getFps() + "  configV2.srBitrateCurveFpsThreshold " + +configV2.srBitrateCurveFpsThreshold);
                    return null;
                }
            }
            int resolution = SimModelConverter.getResolutionHeight(targetBitrateIndex.getQualityType(), targetBitrateIndex.getGearName());
            // When 1080 is excluded, any target of 1080 or taller is rejected here, so the later
            // step down is then triggered only by fps.
            if (configV2.srBitrateCurveWithout1080) {
                if (resolution >= 1080) {
                    Log.d("SrCurve", "cannot use sr curve targetBitrate.resolution " + resolution + "  configV2.srBitrateCurveWithout1080 " + configV2.srBitrateCurveWithout1080);
                    return null;
                }
            }

            // 如果fps大于30(或分辨率大于等于1080) 则找一个码率更低且fps不超过30的档位
            if (targetBitrateIndex.getFps() > 30 || resolution >= 1080) {
                // Walks toward lower bitrates from just below the target and takes the first
                // rendition whose quality type is at least 10 and whose fps is at most 30. For
                // example, with a 60 fps target at index 0, index 1 with quality type 8 is skipped
                // and index 2 with quality type 12 at 30 fps is chosen; if none qualifies, the
                // curve pick is dropped.
                int preferIndex = -1;
                for ( int i = targetIndex + 1; i < orderedBitrateIndices.size(); i++ ) {
                    if (orderedBitrateIndices.get(i).getQualityType() < 10) {
                        continue;
                    }
                    if (orderedBitrateIndices.get(i).getFps() > 30) {
                        continue;
                    }
                    preferIndex = i;
                    break;
                }
                if (preferIndex == -1) {
                    Log.d("SrCurve", "cannot use sr curve preferIndex " + preferIndex);
                    return null;
                }
                Log.d("SrCurve", "origin resolution " + resolution + " fps " + targetBitrateIndex.getFps() + ", use lower bitrate resolution " + SimModelConverter.getResolutionHeight(orderedBitrateIndices.get(preferIndex).getQualityType(), orderedBitrateIndices.get(preferIndex).getGearName()) + " fps " + orderedBitrateIndices.get(preferIndex).getFps());
                targetIndex = preferIndex;
            }
            // Only selectedItem is replaced; the speed, change reason and curve stats produced by
            // the curve selection stay as they were.
            selectedBitrate.selectedItem = orderedBitrateIndices.get(targetIndex);
            return selectedBitrate;
        } else {
            Log.d("SrCurve", "cannot use sr curve selectedBitrate is null or selectedBitrate.bitRate is null");
            return null;
        }
    }

    /**
     * Returns the given selection itself when it has a selected item, otherwise null, and records
     * the super-resolution outcome on the session: the strategy's decision state, 10 when there is
     * no selection, or 9 when big gears are off or there is no strategy.
     */
    private BitRateInfo applySuperResolution(BitrateSelectSource source, ExtendedSource selectedBitrate, boolean enableBigGear) {
        PlayerCallbacks playerCallbacks = SimKitApi.getInstance().getConfig().getVideoConfig().getSuperResolutionStrategy();
        BitRateInfo videoModel = null;
        if (selectedBitrate != null && selectedBitrate.selectedItem != null) {
            videoModel = selectedBitrate;
        }

        // The session may be missing, so every write to it below is guarded.
        Session session = SessionManager.getInstance().getSession(source.getSessionKey());
        // 判断是否开启了超分
        if (enableBigGear && playerCallbacks != null) {
            if (videoModel != null) {
                Log.d("SuperResolutionStrategy", "sr current video is qualityType " + selectedBitrate.getQualityType() + " aspectRatio " + source.getAspectRatio());
                // The decision uses the quality and gear of the chosen rendition together with the
                // source's duration, aspect ratio and codec.
                int state = playerCallbacks.getDecision(source.getSourceId(), false, (long) source.getDuration(), videoModel.getQualityType(), videoModel.getGearName(), source.getAspectRatio(), source.getCodecType());
                if (session != null) {
                    session.isOpenSuperResolution = state == 100;
                    session.preSuperResolution = state;
                }
                // A state of 100 means super resolution is on; only then is the selection marked
                // as prepared.
                if (state == 100) {
                    if (selectedBitrate != null && selectedBitrate.selectedItem != null) {
                        selectedBitrate.setPrepared(true);
                    }
                }
            } else {
                if (session != null) {
                    session.preSuperResolution = 10;
                }
            }
        } else {
            if (session != null) {
                session.preSuperResolution = 9;
            }
        }
        return videoModel;
    }

    /**
     * Runs the resolver on the descending list, optionally with a custom curve, then may swap the
     * pick for a preloaded rendition. It records the result in the source, the session and the
     * speed cache, and wraps it in an ExtendedSource along with a debug trail.
     */
    private ExtendedSource selectBitrateByUrl(BitrateSelectSource source, List<BitrateItem> orderedBitrateIndices, BitrateCurve customCurve) {
        // The array copy is used for the preload scans below, while the resolver receives the list
        // itself.
        BitrateItem[] bitrateList = orderedBitrateIndices.toArray(new BitrateItem[0]);
        Application appContext = SimApiCommon.getApplication();
        StringBuilder debug = new StringBuilder();
        ShiftStats autoBitrate = null;
        // Stays -1 when no rate settings exist, and otherwise holds the raw calculator reading;
        // the fallback speed lives in finalCurrentSpeed, so source1.speed and session.speed can
        // differ.
        int currentSpeed = -1;
        debug.append("[ url selectBitrate ");
        SelectedBitrate selectedBitrate = null;
        if (IntValue.getInstance().getRateSettings() != null) {
            MediaResolver resolver = SimKitCore.getInstance().getMediaResolver();
            if (resolver == null) {
                return null;
            }

            currentSpeed = (int) SimKitApi.getInstance().getSpeedCalculator().getSpeed();
            int finalCurrentSpeed = currentSpeed;
            // Uses the same fallback order as getProperResolution: the calculator reading, then
            // cachedSpeed, then the configured default.
            if (SimKitApi.getInstance().getConfig().getVideoConfig().isCachedSpeedEnabled()) {
                if (finalCurrentSpeed <= 0) {
                    finalCurrentSpeed = cachedSpeed;
                    if (finalCurrentSpeed <= 0) {
                        finalCurrentSpeed = SimKitApi.getInstance().getConfig().getVideoConfig().getDefaultSpeed();
                    }
                    SimKitApi.getInstance().getSpeedCalculator().setSpeed(finalCurrentSpeed);
                } else {
                    cachedSpeed = finalCurrentSpeed;
                }
            }
            double speed = finalCurrentSpeed;
            // The custom curve travels to the resolver inside the parameter map built by
            // buildBitrateParams.
            selectedBitrate = resolver.resolve(orderedBitrateIndices, buildBitrateParams(appContext, source, speed, customCurve));
            if (selectedBitrate == null) {
                return null;
            }
            if (resolver instanceof DynamicCurveSelector) {
                autoBitrate = ((DynamicCurveSelector)resolver).getCurrentCurve();
            }
            // 上报码率不匹配错误事件
            reportBitrateNotMatch(selectedBitrate, source);
            BitRateInfo bitRateInfo = selectedBitrate.info;
            // The log converts the calculator's speed to KBps by dividing by 8 and then by 1000,
            // so 8,000,000 is shown as 1000 KBps.
            Log.d("wbp-test-speed", "select bitrate via speed --------------> "
                    + "uri: " + source.getUri() + "\n"
                    + "currentSpeed: " + SimKitApi.getInstance().getSpeedCalculator().getSpeed() / 8D / 1000D + "KBps，"
                    + SimKitApi.getInstance().getSpeedCalculator().getSpeed() + "bps" + "\n"
                    + "BitRateList: " + orderedBitrateIndices.toString() + "\n"
                    + "calculatedBitRate: "  +  (long) selectedBitrate.calculatedBitRate + ", " + selectedBitrate.calculatedBitRate + "\n"
                    + "selectedBitRate: " + bitRateInfo + "\n");
            if (bitRateInfo != null) {
                PreloadCache preloader = EnginePreloadHolder.getEngine();
                if (preloader != null) {
                    double speedFactor = SimKitApi.getInstance().getConfig().getVideoConfig().getPreloadSpeedFactor();
                    debug.append("(");
                    for (BitrateItem item: bitrateList) {
                        debug.append(" ").append(item.getBitRate())
                                .append("_").append(preloader.getLoadedBytes(item.getUrlKey())).append("_").append(preloader.getTotalBytes(item.getUrlKey())).append("_").append(item.getSize()).append(", ");
                    }
                    debug.append(" ) ");
                    // Visits renditions in descending bitrate order and stops at the first switch,
                    // so a qualifying higher bitrate is always taken before any lower one is
                    // considered.
                    for (BitrateItem information: bitrateList) {
                        if (information.getBitRate() != bitRateInfo.getBitRate()) {
                            long preloadedBytes = preloader.getLoadedBytes(information.getUrlKey());
                            if (preloadedBytes > 0) {
                                long totalSize = preloader.getTotalBytes(information.getUrlKey());
                                // A rendition counts as fast when the time to fetch its remaining
                                // bytes at the current speed is no more than its preloaded
                                // fraction times speedFactor times the duration in seconds. For
                                // example, with total 1,000,000, preloaded 400,000, speed 200,000,
                                // factor 1 and duration 10,000 ms, 600,000 / 200,000 = 3 and 0.4 ×
                                // 1 × 10 = 4, so it is fast.
                                boolean fast = (finalCurrentSpeed > 0 && totalSize > 0);
                                if (fast) {
                                    // The negated comparison also treats a NaN duration as not
                                    // positive, which rules out the fast path.
                                    double mRemainBRWPredictMs = source.getDuration();
                                    if (!(mRemainBRWPredictMs > 0)) {
                                        fast = false;
                                    } else {
                                        double tDownloadBytes = (totalSize - preloadedBytes) / speed;
                                        double secondDownloadDownloaded = preloadedBytes * speedFactor / totalSize * (mRemainBRWPredictMs / 1000.0);
                                        fast = tDownloadBytes <= secondDownloadDownloaded;
                                    }
                                }
                                // A higher bitrate is taken if it is fully preloaded or fast, and
                                // a lower one only if fast; after a switch, the speed stored for
                                // that url key, if any, replaces the current speed for the records
                                // below.
                                if (information.getBitRate() > bitRateInfo.getBitRate() && (preloadedBytes >= preloader.getTotalBytes(information.getUrlKey()) || fast)) {
                                    debug.append("use_cache1 ");
                                    bitRateInfo = information;
                                    debug.append(" currentSpeed ").append(finalCurrentSpeed).append(" ");
                                    Float cachedItemSpeed = speedCache.get(information.getUrlKey());
                                    if (cachedItemSpeed != null) {
                                        finalCurrentSpeed = cachedItemSpeed.intValue();
                                    }
                                    break;
                                } else if (information.getBitRate() < bitRateInfo.getBitRate() && fast) {
                                    debug.append("use_cache2 ");
                                    bitRateInfo = information;
                                    debug.append(" currentSpeed ").append(finalCurrentSpeed).append(" ");
                                    Float cachedItemSpeed = speedCache.get(information.getUrlKey());
                                    if (cachedItemSpeed != null) {
                                        finalCurrentSpeed = cachedItemSpeed.intValue();
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                // Bounds the cache: once more than 50 keys are queued, the oldest is evicted
                // before the new key is added, so the queue peaks at 51. A key added twice takes
                // two queue slots but one map entry, so evicting its older slot also drops the
                // newer speed.
                if (!TextUtils.isEmpty(bitRateInfo.getUrlKey())) {
                    if (urlKeyQueue.size() > 50) {
                        String key = urlKeyQueue.poll();
                        if (!TextUtils.isEmpty(key)) {
                            speedCache.remove(key);
                        }
                    }
                    urlKeyQueue.add(bitRateInfo.getUrlKey());
                    speedCache.put(bitRateInfo.getUrlKey(), (float) finalCurrentSpeed);
                }
                // Writes the possibly swapped rendition back before the selection is handed to the
                // source and the session.
                selectedBitrate.info = bitRateInfo;
                source.setSelectedBitrate(selectedBitrate);
                Session session = SessionManager.getInstance().getSession(source.getSessionKey());
                if (session != null) {
                    session.sourceId = source.getSourceId();
                    session.speed = finalCurrentSpeed;
                    session.bitrate = bitRateInfo.getBitRate();
                    session.calcBitrate = selectedBitrate.calculatedBitRate;
                }
            }
        } else {
            // Without rate settings the resolver is never called, code 5 is recorded on the
            // session, and the code below runs with no selection.
            Session session = SessionManager.getInstance().getSession(source.getSessionKey());
            if (session != null) {
                session.preSuperResolution = 5;
            }
        }
        // Wraps the result whether or not a selection was made; changeReason collects the preload
        // notes followed by the resolver's own debug info.
        ExtendedSource source1 = ExtendedSource.fromBase(selectedBitrate);
        source1.speed = currentSpeed;
        if (selectedBitrate != null && selectedBitrate.debugInfo != null) {
            debug.append(selectedBitrate.debugInfo.toString());
        }
        debug.append("]");
        source1.changeReason = debug.toString();
        source1.autoBitrateSet = autoBitrate;
        return source1;
    }

    /**
     * Builds the resolver's parameter map: the speed is truncated to int, and the qprf factor is
     * applied as a bitrate factor in mode 1, a curve factor in mode 2, and not at all otherwise.
     */
    private Map<String, Object> buildBitrateParams(Context appContext, BitrateSelectSource source, double currentSpeed, ShiftStats customCurve) {
        int factorMode = PlayerExperiment.settings.getBitrateFactorMode();
        float videoBrFactor = getVideoBitrateFactor(source);
        BitrateSelectParamsBuilder paramsBuilder = BitrateSelectParamsBuilder.create().setSpeed((int) currentSpeed);
        if (factorMode == 1) {
            paramsBuilder.setBitrateFactor(videoBrFactor);
        } else if (factorMode == 2) {
            paramsBuilder.setCurveFactor(videoBrFactor);
        }
        Map<String, Object> params = paramsBuilder.build();
        params.put("source_id", source.getSourceId());
        params.put("bitrate_quality_config", QualityDefaults.getQuality());
        // The curve key is removed when no custom curve is given, so the map never carries a curve
        // entry that was not asked for.
        if (customCurve != null) {
            params.put("KEY_AUTO_BITRATE_SET", customCurve);
        } else {
            params.remove("KEY_AUTO_BITRATE_SET");
        }
        return params;
    }
}
