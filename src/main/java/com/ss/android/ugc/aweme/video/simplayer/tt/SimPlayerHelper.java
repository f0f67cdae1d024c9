/*
 * Builds the PlayItem for preparing playback from a PlayModel. It resolves the video's bitrate
 * select source and cached VideoModel, converts them into a PlayerModel, then fills the item with
 * flags, a MediaSource and settings from the experiment and player config. Those values are
 * fetched from the PlayerConfigManager singleton on every access rather than captured once. As
 * side effects it rewrites the play info's id and data, binds the aid to the ref video id in the
 * session manager, and gives the item a Runnable that saves bitrate history.
 */
package com.ss.android.ugc.aweme.video.simplayer.tt;

import android.text.TextUtils;
import android.util.Log;

import com.ss.android.ugc.aweme.player.sdk.adapter.VideoModelImpl;
import com.ss.android.ugc.aweme.player.sdk.api.BitrateSelectorApi;
import com.ss.android.ugc.aweme.player.sdk.model.PlayerModel;
import com.ss.android.ugc.aweme.video.config.IPlayerExperiment;
import com.ss.android.ugc.aweme.video.config.PlayerConfigManager;
import com.ss.android.ugc.aweme.video.simplayer.PathValue;
import com.ss.android.ugc.aweme.video.simplayer.PlayModel;
import com.ss.android.ugc.playerkit.PlayerUtils;
import com.ss.android.ugc.playerkit.brightness.SimModelConverter;
import com.ss.android.ugc.playerkit.model.MediaSource;
import com.ss.android.ugc.playerkit.model.PlayItem;
import com.ss.android.ugc.playerkit.model.PlayerGlobalSettings;
import com.ss.android.ugc.playerkit.session.SessionManager;
import com.ss.android.ugc.playerkit.simapicommon.SimApiCommon;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;
import com.ss.ttvideoengine.model.VideoModel;

public class SimPlayerHelper {

  private static IPlayerExperiment getExperiment() {
    return PlayerConfigManager.getInstance().getPlayerExperiment();
  }

  /**
   * Declared to throw so it can serve as the max-resolution lambda handed to the model converter.
   */
  private static Integer getMaxResolution() throws Exception {
    return PlayerConfigManager.getInstance().getPlayerConfig().getMaxResolutionLimit();
  }

  /**
   * True only when some codec entry equals the exact string bytevc1; TextUtils.equals also accepts
   * null entries without throwing.
   */
  public static boolean supportsByteVc1(final VideoModel videoModel) {
    if (videoModel == null || videoModel.getCodecs() == null) {
      return false;
    }

    for (String codec : videoModel.getCodecs()) {
      if (TextUtils.equals(codec, "bytevc1")) {
        return true;
      }
    }
    return false;
  }

  public static PlayItem buildPrepareData(PlayModel playModel) {
    final boolean enablePreload = getExperiment().isPreloadEnabled();
    final BitrateSelectSource bitContext = PathValue.getSelectSource(playModel.getVideo());
    SimApiCommon.getLogger().log("SimPlayerHelper", "createDashPrepareData aid:" + (bitContext != null ? bitContext.getAid() : "null"));
    // The aid is logged first, then a missing select source returns null, so callers must handle a
    // null item.
    if (bitContext == null) {
      return null;
    }

    final String aid = bitContext.getAid();
    final VideoModel videoModel = VideoModelCache.INSTANCE.getVideoModel(playModel.getVideo().getVideoData());
    // A missing cached model, or one without a video ref, also yields null, since the id lookups
    // below read the ref.
    if (videoModel == null || videoModel.getVideoRef() == null) {
      return null;
    }
    // The max resolution is passed as a lambda rather than a value, leaving when it is read, and
    // its possible exception, to the converter.
    final PlayerModel playerModel = SimModelConverter.toPlayerModel(bitContext,
        new VideoModelImpl(videoModel),
        1, () -> getMaxResolution(),
        PlayerConfigManager.getInstance().getPlayerConfig().getResolutionConfig());

    // Loop keeps whatever the converter set unless a play config is present.
    if (playModel.getPlayConfig() != null) {
      playerModel.loop = playModel.getPlayConfig().isLoop();
    }

    // vid is read before the overwrite below: play info id A and ref id B give vid A while play
    // info becomes B; with no play info, vid is B.
    String vid = playModel.getVideo().getPlayInfo() != null ? playModel.getVideo().getPlayInfo().getVideoId() : videoModel.getVideoRef().mVideoId;
    String videoRefId = videoModel.getVideoRef().mVideoId;
    final boolean supportsByteVc1 = supportsByteVc1(videoModel);
    if (playModel.getVideo().getPlayInfo() != null) {
      playModel.getVideo().getPlayInfo().setVideoId(videoRefId);
      playModel.getVideo().getPlayInfo().setVideoData(playModel.getVideo().getVideoData());
    }
    // The session binds the aid to the ref id, not to vid, so the two can differ when play info
    // held another id.
    SessionManager.getInstance().bindVideoId(aid, videoRefId);
    // Absent play options mean H.264 is not forced.
    boolean useH264 = (playModel.getPlayOptions() != null) && playModel.getPlayOptions().isForceH264();

    // The play path takes the source duration cast to long, dropping any fraction, and the
    // argument after true is the negation of isPreloadOnly.
    final PlayItem playItem = new PlayItem(
        PathValue.buildPlayPath(aid, useH264, (long) bitContext.getDuration()),
        null,
        SimApiCommon.getContext(),
        aid,
        playModel.getPlayContext(),
        playModel.getPlayConfig(),
        false,
        PlayerUtils.boolToInt(supportsByteVc1),
        PlayerGlobalSettings.getInstance().getDefaultDecoderType(),
        null,
        vid,
        true,
        !playModel.isPreloadOnly(),
        enablePreload,
        getExperiment().getPreloadStrategy(), new Runnable() {
      @Override
      public void run() {
        // The selector is looked up when the Runnable runs, not when the item is built, and
        // nothing is saved if none is configured.
        BitrateSelectorApi bitrateSelectorApi = PlayerConfigManager.getInstance().getPlayerConfig().getBitrateSelector();
        if (bitrateSelectorApi != null) {
          bitrateSelectorApi.saveBitrateHistory(1, 1, playerModel);
        }
      }
    });
    playItem.playerModel = playerModel;
    playItem.enableTextureRender = getExperiment().isTextureRenderEnabled();
    playItem.cacheDir = PathValue.getCacheDir();
    // Hardware decode needs both the global setting and the model's permission.
    playItem.enableHardwareDecode = PlayerGlobalSettings.getInstance().isHardwareDecodeEnabled() && playModel.isHardwareDecodeAllowed();

    MediaSource mediaSource = new MediaSource();
    // A second VideoModelImpl wraps the same VideoModel already wrapped for the PlayerModel
    // conversion.
    mediaSource.videoModel = new VideoModelImpl(videoModel);
    mediaSource.bufferingTimeout = getExperiment().getBufferingTimeout();
    mediaSource.networkTimeout = getExperiment().getNetworkTimeout();
    mediaSource.maxBufferDuration = getExperiment().getMaxBufferDuration();
    mediaSource.minBufferDuration = getExperiment().getMinBufferDuration();
    mediaSource.preloadSize = getExperiment().getPreloadSize();
    mediaSource.preloadCount = getExperiment().getPreloadCount();
    mediaSource.cacheSize = getExperiment().getCacheSize();
    mediaSource.enableCache = getExperiment().isCacheEnabled();
    mediaSource.enableReuse = getExperiment().isReuseEnabled();
    mediaSource.enableSmoothSwitch = getExperiment().isSmoothSwitchEnabled();
    playItem.mediaSource = mediaSource;
    // Async init and async prepare are on only for mode 1; any other mode value turns them off.
    playItem.enableAsyncInit = getExperiment().getAsyncInitMode() == 1;
    playItem.enableAsyncPrepare = getExperiment().getAsyncPrepareMode() == 1;
    playItem.enableDataLoader = PlayerConfigManager.getInstance().getPlayerConfig().isDataLoaderEnabled();

    // Without the experiment switch, preloadKey keeps the default set by PlayItem.
    if (getExperiment().isPreloadKeyEnabled()) {
      playItem.preloadKey = PathValue.getPreloadKey(mediaSource.videoModel, aid);
    }
    playItem.startPosition = playModel.getStartPosition();
    if (!TextUtils.isEmpty(playModel.getTag())) {
      playItem.tag = playModel.getTag();
    }

    // Applied after the model tag, so a non-empty play config tag wins; for example, model tag
    // feed and config tag detail give detail, and an empty tag never clears an earlier one.
    if (playModel.getPlayConfig() != null && !TextUtils.isEmpty(playModel.getPlayConfig().getTag())) {
      playItem.tag = playModel.getPlayConfig().getTag();
    }

    if (!TextUtils.isEmpty(playModel.getSubTag())) {
      playItem.subTag = playModel.getSubTag();
    }

    // Clip bounds are copied only when options carry a range; otherwise hasClipRange keeps its
    // default.
    if (playModel.getPlayOptions() != null && playModel.getPlayOptions().getClipRange() != null) {
      playItem.hasClipRange = true;
      playItem.clipStart = playModel.getPlayOptions().getClipRange().getStart();
      playItem.clipEnd = playModel.getPlayOptions().getClipRange().getEnd();
    }

    playItem.playScene = playModel.getVideo().getPlayScene();
    playItem.volumeLoudnessTarget = getExperiment().getVolumeLoudnessTarget();
    playItem.setVolumeConfig(getExperiment().getVolumeConfig());
    Log.d("VolumeUnity", " createDashPrepareData volumeLoudnessTarget " + playItem.volumeLoudnessTarget);
    playItem.volumeBalanceMode = getExperiment().getVolumeBalanceMode();
    playItem.enableVolumeBalance = getExperiment().isVolumeBalanceEnabled(playModel.getVideo().getPlayScene());

    // Surface and render config depend on sourceType, which is read from the item and so comes
    // from whatever the PlayItem constructor set.
    playItem.surfaceConfig = PlayerConfigManager.getInstance().getPlayerConfig().getSurfaceConfig(playItem.sourceType);
    playItem.renderConfig = PlayerConfigManager.getInstance().getPlayerConfig().getRenderConfig(playItem.sourceType);

    playItem.extraInfo = playModel.getVideo().getExtraInfo();

    playItem.enableSeekOptimize = getExperiment().isSeekOptimizeEnabled();
    playItem.enableLoopOptimize = getExperiment().isLoopOptimizeEnabled();

    return playItem;
  }
}
