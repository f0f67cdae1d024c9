/*
 * Turns a PlayerModel into an engine IVideoModel, and writes engine bitrate-selection results back
 * into a PlayerModel. toVideoModel returns a wrapped engine model unchanged when the PlayerModel
 * carries one. Otherwise it builds a BareVideoModel from the id, duration, category and one
 * BareVideoInfo per Definition, using toBareVideoInfo for each. applyBitrateSelection works the
 * other way. It reads string extras from a bitrate selection, swaps currentDefinition to the
 * Definition whose bitrate matches, and stamps speed, reasons and bitrates onto it.
 */
package com.ss.android.ugc.aweme.player.sdk.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.ss.android.ugc.aweme.player.sdk.model.PlayerModel;
import com.ss.android.ugc.aweme.player.sdk.model.PlayerModel.Definition;
import com.ss.android.ugc.playerkit.PlayerUtils;
import com.ss.android.ugc.playerkit.exp.PlayerExperiment;
import com.ss.android.ugc.playerkit.model.NativeBitrateSelectConfig;
import com.ss.ttvideoengine.model.BareVideoInfo;
import com.ss.ttvideoengine.model.BareVideoModel;
import com.ss.ttvideoengine.model.IVideoModel;

import java.util.Map;

/**
 * 根据ve-video 对象复原PlayerModel中的definition
 *
 */
public class ModelConverter {

    /**
     * Returns null for a null Definition or an empty or null url list, so callers must skip null
     * results.
     */
    private static BareVideoInfo toBareVideoInfo(Definition d) {
        if (d == null) {
            return null;
        }
        // The container format comes only from the first url's suffix; any suffix other than "mp3"
        // falls back to "mp4".
        String format;
        // The empty format set here is never used, because the size check below then returns null.
        if (d.urls == null || d.urls.size() <= 0 || d.urls.get(0) == null) {
            format = "";
        } else if (d.urls.get(0).endsWith("mp4")) {
            format = "mp4";
        } else if (d.urls.get(0).endsWith("mp3")) {
            format = "mp3";
        } else {
            format = "mp4";
        }

        if (d.urls != null && d.urls.size() > 0) {
            return new BareVideoInfo.Builder()
                    .mediaType(0)
                    .gear(d.gear)
                    .quality("normal")
                    .qualityDesc(String.valueOf(d.qualityLevel))
                    .format(format)
                    .vWidth(d.vWidth)
                    .vHeight(d.vHeight)
                    .resolution(ResolutionConverter.INSTANCE.toResolution(d.resolution))
                    .bitrate(d.bitrate)
                    .codecType(PlayerUtils.codecName(d.codecType))
                    .size(d.size)
                    .expire(d.expireTime)
                    .spadea(d.spadea)
                    .fileHash(d.fileHash != null ? d.fileHash : "")
                    .fileId(d.fileId)
                    .urls(d.urls)
                    .build();
        }
        return null;
    }

    /**
     * Returns null only for a null model; a model with no usable definitions still yields an
     * engine model with no video infos.
     */
    public static IVideoModel toVideoModel(PlayerModel playerModel) {
        if (playerModel == null) {
            return null;
        }
        // The settings are read before the modelSource shortcut, so they are consulted even when
        // the wrapped model is returned.
        NativeBitrateSelectConfig nativeConfig = PlayerExperiment.settings.bitrateSelectConfig();

        // A wrapped engine model takes precedence, and none of the fields below are applied to it.
        if (playerModel.modelSource != null) {
            return VideoModelUnwrapper.unwrap(playerModel.modelSource);
        }
        BareVideoModel.Builder builder = new BareVideoModel.Builder();
        // The vid-fix setting chooses fixedVideoId over videoId as the engine vid.
        if (nativeConfig != null && nativeConfig.enableVidFix) {
            builder.vid(playerModel.fixedVideoId);
        } else {
            builder.vid(playerModel.videoId);
        }
        // The cast binds before the division, so the double is truncated first and then
        // integer-divided: 15500.7 becomes 15500, then 15.
        builder.duration((int) playerModel.duration / 1000);

        if (PlayerExperiment.settings.isCategoryEnabled()) {
            int category = playerModel.category;
            builder.category(category);
            Log.i("SC_PRELOAD", "category update (native select): " + category);
        }

        // The full videoInfoList is preferred; currentDefinition is the fallback only when that
        // list is null or empty.
        if (playerModel.videoInfoList == null || playerModel.videoInfoList.size() == 0) {
            if (playerModel.currentDefinition != null) {
                BareVideoInfo bareVideoInfo = toBareVideoInfo(playerModel.currentDefinition);
                if (bareVideoInfo != null) {
                    builder.addVideoInfo(bareVideoInfo);
                }
            }
        } else {
            for (Definition definition : playerModel.videoInfoList) {
                BareVideoInfo bareVideoInfo = toBareVideoInfo(definition);
                if (bareVideoInfo != null) {
                    builder.addVideoInfo(bareVideoInfo);
                }
            }
        }
        return builder.build();
    }

    /**
     * Falls back to defaultValue when extras is null, the key is absent, or the stored value is
     * not a String, including a stored null.
     */
    public static String getString(Map<String, Object> extras, String key, String defaultValue) {
        String value = defaultValue;
        if (extras != null && extras.containsKey(key)) {
            Object vObj = extras.get(key);
            if (vObj instanceof String) {
                value = (String) vObj;
            }
        }
        return value;
    }

    @SuppressWarnings("unused")
    public static PlayerModel applyBitrateSelection(
            IVideoModel vidModel, Map<String, String> extras, PlayerModel playerModel
    ) {
        if (playerModel == null || extras == null) {
            return playerModel;
        }
        // Both parses share one try block, so a missing or non-numeric video or audio value leaves
        // bitrate at 0. A video value of 0 defers to audio: "0" and "128000" give 128000.
        int bitrate = 0;
        try {
            int v = Integer.valueOf(extras.get("video_bitrarte"));
            int a = Integer.valueOf(extras.get("audio_bitrarte"));
            bitrate = (v == 0 ? a : v);
        } catch (Throwable t) {
            // ignore
        }

        // select url list & set url
        if (!playerModel.bitrateSelected && playerModel.videoInfoList != null) {
            // The first Definition with an exactly equal bitrate becomes current.
            for (Definition def : playerModel.definitions) {
                if (def.bitrate == bitrate) {
                    String origin = playerModel.currentDefinition.url;
                    playerModel.currentDefinition = def;
                    // An empty, "http" or "mdl:" origin is replaced by the new definition's first
                    // url. Any other origin url is carried over onto the newly selected
                    // definition.
                    if (TextUtils.isEmpty(origin) || origin.startsWith("http") || origin.startsWith("mdl:")) {
                        if (playerModel.currentDefinition.urls != null
                                && playerModel.currentDefinition.urls.size() > 0) {
                            playerModel.currentDefinition.url = playerModel.currentDefinition.urls.get(0);
                        }
                    } else {
                        playerModel.currentDefinition.url = origin;
                    }
                    break;
                }
            }
            // When no definition matched, the bitrate actually kept is recorded under a separate
            // extras key as a string.
            if (playerModel.currentDefinition.bitrate != bitrate) {
                extras.put("video_bitrarte_user_selected", String.valueOf(playerModel.currentDefinition.bitrate));
            }
        }
        // This ensures the current definition has a url even when selection was skipped or kept an
        // empty origin.
        if (TextUtils.isEmpty(playerModel.currentDefinition.url)) {
            playerModel.currentDefinition.url = playerModel.currentDefinition.urls.get(0);
        }

        String speed = extras.get("speed");
        if (!TextUtils.isEmpty(speed)) {
            // An unparsable speed is ignored and the previous speed is kept.
            try {
                playerModel.currentDefinition.speed = Float.parseFloat(speed);
            } catch (Throwable e) {
                // ignore
            }
        }
        playerModel.currentDefinition.selectReason = extras.get("select_reason");
        playerModel.currentDefinition.extraInfo = extras.get("extra_info");

        // Calculated bitrate prefers a positive video value, otherwise audio; any parse failure
        // leaves it 0.
        double calcBitrate = 0;
        try {
            double v = Double.valueOf(extras.get("video_calc_bitrarte"));
            double a = Double.valueOf(extras.get("audio_calc_bitrarte"));
            calcBitrate = (v > 0 ? v : a);
        } catch (Throwable t) {
            // ignore
        }
        playerModel.currentDefinition.calcBitrate = calcBitrate;
        // The parsed bitrate overwrites the definition's own bitrate even when no definition
        // matched it.
        playerModel.currentDefinition.bitrate = bitrate;

        return playerModel;
    }
}
