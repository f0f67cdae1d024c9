/*
 * Describes one video by its id and media sources; every other accessor is optional. The nullable
 * object getters default to null, and speed, create time and start time default to zero. The model
 * can also carry backup sources, JSON extras, an ExtraInfo, a PlayerConfig and a bitrate item
 * list.
 */
package com.ss.android.ugc.aweme.simkit.api;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;

import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateItem;

import java.util.HashMap;
import java.util.List;

public interface VideoModel2 {
  String getId();

  List<MediaSource> getSources();

  @Nullable
  default HashMap<String, Object> getParams() {
    return null;
  }

  @Nullable
  default List<MediaSource> getBackupSources() {
    return null;
  }

  @Nullable
  default List<JsonElement> getJsonExtras() {
    return null;
  }

  @Nullable
  default ExtraInfo getExtras() {
    return null;
  }

  @Nullable
  default PlayerConfig getInfo() {
    return null;
  }

  @Nullable
  default Object getTag() {
    return null;
  }

  @Nullable
  default String getTitle() {
    return null;
  }

  @Nullable
  default String getCoverUrl() {
    return null;
  }

  default float getSpeed() {
    return 0;
  }

  default long getCreateTime() {
    return 0;
  }

  default long getStartTime() {
    return 0;
  }

  @Nullable
  default List<BitrateItem> getItemList() {
    return null;
  }
}
