/*
 * Reads video thumbnail info and downloads the thumbnail image into a cache directory.
 * parseThumbInfo turns the first entry of a player source's thumb list into a VideoThumbInfo.
 * cacheThumbnail picks which thumb info to use and starts a download only when the matching file
 * is absent.
 */
package com.ss.android.ugc.aweme.video.simplayer.tt;

import android.util.Log;

import com.google.gson.JsonElement;
import com.ss.android.ugc.aweme.player.sdk.adapter.VideoModelUnwrapper;
import com.ss.android.ugc.aweme.player.sdk.api.Player;
import com.ss.android.ugc.aweme.video.config.PlayerConfigManager;
import com.ss.android.ugc.playerkit.simapicommon.SimApiCommon;
import com.ss.android.ugc.playerkit.simapicommon.caption.PlayerSource;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoThumbInfo;

import java.io.File;

import org.json.JSONObject;

public class ThumbCacheLoader {



  /**
   * The file name is the decimal hash of the image URL, so the same URL always maps to the same
   * cached file. A negative hash gives a name starting with "-".
   */
  private static String getThumbFileName(VideoThumbInfo thunbInfo) {
    return String.valueOf(thunbInfo.mImgUrl.hashCode());
  }

  /**
   * Any failure while casting or parsing the first entry, including an entry that is not a
   * JsonElement, is swallowed and returns null. A missing or empty list also returns null.
   */
  static VideoThumbInfo parseThumbInfo(PlayerSource playerSource) {
    if (playerSource != null && playerSource.getThumbList() != null
        && playerSource.getThumbList().size() > 0) {
      try {
        VideoThumbInfo thumbInfo = new VideoThumbInfo();
        thumbInfo.extractFields(
            new JSONObject(((JsonElement) playerSource.getThumbList().get(0)).toString()));
        return thumbInfo;
      }catch (Throwable e) {
      }

    }
    return null;
  }


  public static void cacheThumbnail(Player.PlayerStatus playerController, VideoModel videoModel, VideoThumbInfo caahceThumbInfo) {
    VideoModel mediaVideoModel;

    // A model unwrapped from the player status config takes priority over the passed-in
    // VideoModel.
    if (playerController != null && playerController.config != null) {
      mediaVideoModel = VideoModelUnwrapper.unwrap(playerController.config) ;
    } else {
      mediaVideoModel = videoModel;
    }

    // The first thumb info in the chosen model's ref replaces the caller's thumb info. The
    // argument is used only when that model has none.
    if (mediaVideoModel != null && mediaVideoModel.getVideoRef() != null
        && mediaVideoModel.getVideoRef().getThumbInfoList() != null &&
        mediaVideoModel.getVideoRef().getThumbInfoList()
            .size() > 0) {
      caahceThumbInfo = (VideoThumbInfo) mediaVideoModel.getVideoRef()
          .getThumbInfoList().get(0);
    }

    // The cache path is the thumb directory plus "/" plus the hashed file name. A download is
    // requested only if that file does not exist, so a cached thumbnail is not fetched again.
    if (caahceThumbInfo != null) {
      String path = PlayerConfigManager.getInstance().getPlayerConfig().getThumbCacheDir(SimApiCommon.getContext())
          + "/" + ThumbCacheLoader.getThumbFileName(caahceThumbInfo);
      Log.e("debug_video_thumb",
          "start load url:" + caahceThumbInfo.mImgUrl + ", save path:" + path);
      File file = new File(path);
      if (!file.exists()) {
        PlayerConfigManager.getInstance().getPlayerConfig().downloadFile(caahceThumbInfo.mImgUrl,
            ThumbCacheLoader.getThumbFileName(caahceThumbInfo),
            PlayerConfigManager.getInstance().getPlayerConfig().getThumbCacheDir(SimApiCommon.getContext()), "legacy_video_thumb"
            );
      } else {
        Log.e("debug_video_thumb", "already exists");
      }
    }

  }



}
