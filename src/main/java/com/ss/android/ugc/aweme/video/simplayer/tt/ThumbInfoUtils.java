/*
 * Casts a holder's value back to VideoThumbInfo, returning null for a null holder or a null value.
 * A value of any other type throws ClassCastException.
 */
package com.ss.android.ugc.aweme.video.simplayer.tt;

import com.ss.android.ugc.aweme.video.simplayer.IThumbInfoHolder;
import com.ss.ttvideoengine.model.VideoThumbInfo;

public class ThumbInfoUtils {

  public static VideoThumbInfo getThumbInfo(IThumbInfoHolder holder) {
    if (holder == null || holder.getValue() == null) {
      return null;
    }
    return (VideoThumbInfo)holder.getValue();
  }

}
