/*
 * Computes the size used for a gallery page's aspect ratio from two image models, each counted
 * only when it has positive width and height. When only one model counts, its own size is
 * returned; when neither does, null.
 */
package com.bytedance.mivezo.gallery.impl;

import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mivezo.basemodel.ImageModel;

public class ImageSizeUtils {
  public static ChangeQuickRedirect patchRedirect;

  /**
   * With both valid, the second model's size is divided by the smaller of its width and height
   * ratios to the first and rounded to the nearest pixel. For 400 by 300 against 200 by 150, scale
   * = min(0.5, 0.5) = 0.5, giving 400 by 300; for 1000 by 2000 against 500 by 500, scale =
   * min(0.5, 0.25) = 0.25, giving 2000 by 2000.
   */
  @Nullable
  public static Rect computeFitRect(ImageModel media, ImageModel animatedMedia) {
    PatchProxyResult result = PatchProxy
            .proxy(new Object[]{media, animatedMedia}, null, patchRedirect, true, 4339);
    if (result.isSupported) {
      return (Rect) result.result;
    }
    boolean isMediaInvalid = media == null || media.width <= 0 || media.height <= 0;
    boolean isAnimatedMediaInvalid =
            animatedMedia == null || animatedMedia.width <= 0 || animatedMedia.height <= 0;
    if (isMediaInvalid && isAnimatedMediaInvalid) {
      return null;
    }
    if (isAnimatedMediaInvalid) {
      return new Rect(0, 0, media.width, media.height);
    } else if (isMediaInvalid) {
      return new Rect(0, 0, animatedMedia.width, animatedMedia.height);
    } else {
      RectF contentFrame = new RectF(0f, 0f, media.width, media.height);
      RectF windowFrame = new RectF(0f, 0f, animatedMedia.width, animatedMedia.height);
      float scale = Math.min(windowFrame.width() / contentFrame.width(),
              windowFrame.height() / contentFrame.height());
      // Adding 0.5 before the int cast rounds to the nearest integer, so 2000.5 becomes 2000.
      return new Rect(
              0, 0, (int) ((windowFrame.width() / scale) + 0.5f),
              (int) ((windowFrame.height() / scale) + 0.5f));
    }
  }
}
