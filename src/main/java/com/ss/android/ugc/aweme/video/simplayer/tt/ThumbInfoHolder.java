/*
 * Holds one VideoThumbInfo, possibly null, and returns it through the untyped getValue of
 * IThumbInfoHolder.
 */
package com.ss.android.ugc.aweme.video.simplayer.tt;

import com.ss.android.ugc.aweme.video.simplayer.IThumbInfoHolder;
import com.ss.ttvideoengine.model.VideoThumbInfo;

public class ThumbInfoHolder implements IThumbInfoHolder {

  private VideoThumbInfo thumbInfo;


  @Override
  public Object getValue() {
    return thumbInfo;
  }

  public ThumbInfoHolder(VideoThumbInfo thumbInfo) {
    this.thumbInfo = thumbInfo;
  }
}
