/*
 * Sizes feed cover views so that a video of a given width and height fits the device screen,
 * choosing one of three layouts by the screen's width-to-height ratio. layoutCovers sends the same
 * video size for two views through layoutCover into layoutForScreen. layoutForScreen fills the
 * shared static screen size on first use, then hands off to the full-screen, normal or pad
 * calculation. Each calculation either fits the cover to the display height and scales its width,
 * or fits it to the display width and scales its height, then applies the result through
 * setViewSize. The full-screen and normal paths also keep the last size in instance fields, which
 * reset returns to -1.
 */
package com.bytedance.ultraman.common_feed.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ultraman.basemodel.RequestResult;
import com.bytedance.mivezo.basemodel.VideoModel2;
import com.bytedance.mivezo.log.LogUtils;
import com.bytedance.ultraman.uikits.adaptation.AdaptationManager;

public class FeedAllScreenHelper {

  public static ChangeQuickRedirect quickRedirect;
  /**
   * Static, so every instance shares one screen size. It stays 0 until updateScreenSize runs, and
   * layoutForScreen calls that only while either dimension is still 0, so the size is measured
   * once rather than on every layout.
   */
  protected static int screenWidth;
  protected static int screenHeight;
  private static int navBarHeight = 0;
  private static int statusHeight = 0;
  private static int deviceHeight = 0;
  /**
   * Last cover size from layoutFullScreen or layoutNormalScreen, with -1 meaning none; padScreen
   * does not set these.
   */
  private int coverHeight = -1;
  private int coverWidth = -1;

  /**
   * Takes height before width. The view's layout params must be MarginLayoutParams. Setting them
   * requests a new layout, so that step is skipped when the size already matches, except below
   * KitKat where it is always reapplied; rotation is reset to 0 only in that branch.
   */
  public void setViewSize(View view, int height, int width) {
    if (PatchProxy.proxy(new Object[]{view, height, width}, this, quickRedirect, false, 3514).isSupported) {
      return;
    }
    if (view == null) {
      return;
    }
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    if (layoutParams.width != width || layoutParams.height != height || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      layoutParams.width = width;
      layoutParams.height = height;
      view.setLayoutParams(layoutParams);
      view.setRotation(0.0F);
    }
  }

  public void reset() {
    this.coverWidth = -1;
    this.coverHeight = -1;
  }

  /**
   * Reads the real display size, system bars included, through the window manager of the context
   * cast to Activity, so on API 17 and up the context must be an Activity. screenHeight adds
   * navBarHeight to the real height, while deviceHeight keeps the plain real height.
   */
  public static void updateScreenSize(Context context) {
    if (PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true, 3509).isSupported) {
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
      DisplayMetrics displayMetrics = new DisplayMetrics();
      display.getRealMetrics(displayMetrics);
      deviceHeight = displayMetrics.heightPixels;
      screenHeight = displayMetrics.heightPixels + navBarHeight;
      screenWidth = displayMetrics.widthPixels;
    } else {
      deviceHeight = com.bytedance.common.utility.m.b(context);
      screenHeight = deviceHeight;
      screenWidth = com.bytedance.common.utility.m.a(context);
    }
  }

  /**
   * Both views get the same video width and height with no CoverSize, so nothing is written back
   * to the caller; a null video model leaves both views untouched.
   */
  public void layoutCovers(
      Context context,
      VideoModel2 videoModel2,
      View firstView,
      View secondView,
      @Nullable RequestResult requestResult) {
    if (PatchProxy.proxy(
            new Object[]{context, videoModel2, firstView, secondView, requestResult},
            this,
            quickRedirect,
            false,
            3513).isSupported) {
      return;
    }
    if (videoModel2 == null) {
      return;
    }
    this.layoutCover(context, firstView, videoModel2.getWidth(), videoModel2.getHeight(), true, requestResult);
    this.layoutCover(context, secondView, videoModel2.getWidth(), videoModel2.getHeight(), true, requestResult);
  }

  private void layoutCover(
      Context context,
      View view,
      int width,
      int height,
      boolean enabled,
      @Nullable RequestResult requestResult) {
    if (PatchProxy.proxy(
            new Object[]{context, view, width, height, (byte) (enabled ? 1 : 0), requestResult},
            this,
            quickRedirect,
            false,
            3502).isSupported) {
      return;
    }
    this.layoutForScreen(context, view, width, height, enabled, null, requestResult);
  }

  /**
   * Used for wide screens. A landscape video (width over height above 1) is fitted to the display
   * width, and anything else to the display height. For a 1536x2048 display, a 1920x1080 video
   * becomes 1536x864 and a 1080x1920 video becomes 1152x2048.
   */
  private void padScreen(
      View view,
      int width,
      int height,
      int displayWidth,
      int displayHeight,
      CoverSizes.CoverSize coverSize) {
    if (PatchProxy.proxy(
            new Object[]{view, width, height, displayWidth, displayHeight, coverSize},
            this,
            quickRedirect,
            false,
            3507).isSupported) {
      return;
    }
    int targetHeight;
    int targetWidth;
    // With a zero height the ratio is infinite, or NaN for 0/0. Infinity takes this branch and NaN
    // the other one, and the fallbacks below then use the display size itself for the side that
    // cannot be scaled.
    if ((double) width / (double) height > 1.0D) {
      if (width > 0 && height > 0) {
        targetHeight = displayWidth * height / width;
      } else {
        targetHeight = displayWidth;
      }

      targetWidth = displayWidth;
    } else {
      if (width > 0 && height > 0) {
        targetWidth = displayHeight * width / height;
      } else {
        targetWidth = displayHeight;
      }

      targetHeight = displayHeight;
    }

    // A CoverSize, when given, receives the computed size so the caller can read it back.
    if (coverSize != null) {
      coverSize.setWidth(targetWidth);
      coverSize.setHeight(targetHeight);
    }

    LogUtils.info(
        "FeedAllScreenHelper",
        "padScreen width="
            + width
            + " height="
            + height
            + " screenWidth="
            + displayWidth
            + " screenHeight="
            + displayHeight
            + " coverWidth="
            + targetWidth
            + " coverHeight="
            + targetHeight);
    this.setViewSize(view, targetHeight, targetWidth);
  }

  private void layoutForScreen(
      Context context,
      View view,
      int width,
      int height,
      boolean enabled,
      CoverSizes.CoverSize coverSize,
      @Nullable RequestResult requestResult) {
    if (PatchProxy.proxy(
            new Object[]{context, view, width, height, (byte) (enabled ? 1 : 0), coverSize, requestResult},
            this,
            quickRedirect,
            false,
            3506).isSupported) {
      return;
    }
    // Below API 17 no cover is resized at all.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return;
    }
    if (screenHeight == 0 || screenWidth == 0) {
      updateScreenSize(context);
    }

    // The full and normal layouts use this adapted height as the display height, paired with the
    // measured screenWidth; padScreen uses the measured screenHeight instead.
    int adaptedHeight = AdaptationManager.getInstance().getScreenHeight();
    LogUtils.info(
        "FeedAllScreenHelper",
        "screenHeight=" + adaptedHeight + " mScreenHeight=" + screenHeight + " mScreenWidth=" + screenWidth);
    // Screen width over height picks the layout. A ratio of 0.5 or less (1080x2400, 0.45) is full
    // screen, 2/3 or more (1536x2048, 0.75) is pad, and anything between (1080x1920, 0.5625) is
    // normal.
    if ((double) screenWidth / (double) screenHeight <= 0.5D) {
      this.layoutFullScreen(view, width, height, enabled, adaptedHeight, screenWidth, coverSize);
    } else if ((double) screenWidth / (double) screenHeight >= 0.6666666666666666D) {
      this.padScreen(view, width, height, screenWidth, screenHeight, coverSize);
    } else {
      this.layoutNormalScreen(view, width, height, enabled, adaptedHeight, screenWidth, coverSize);
    }
  }

  private void layoutFullScreen(
      View view,
      int width,
      int height,
      boolean enabled,
      int displayHeight,
      int displayWidth,
      CoverSizes.CoverSize coverSize) {
    if (PatchProxy.proxy(
            new Object[]{view, width, height, (byte) (enabled ? 1 : 0), displayHeight, displayWidth, coverSize},
            this,
            quickRedirect,
            false,
            3503).isSupported) {
      return;
    }
    int targetWidth;
    int targetHeight;
    // Fits to the display height only when the video ratio lies between about 0.47 and 0.625 and
    // the display ratio is no more than 0.625; otherwise fits to the width. A 1080x1920 video on a
    // 1080x2340 display gives 2340*1080/1920 = 1316 by 2340, so the cover is wider than the screen
    // and fills its height. A 0/0 video size gives NaN, which fails both video tests, so it lands
    // here whenever the display test passes.
    if (!((double) width / (double) height > 0.625D)
        && !((double) displayWidth / (double) displayHeight > 0.625D)
        && !((double) width / (double) height < 0.47F)) {
      if (width > 0 && height > 0) {
        targetWidth = displayHeight * width / height;
      } else {
        targetWidth = displayHeight;
      }

      targetHeight = displayHeight;
    } else {
      if (width > 0 && height > 0) {
        targetHeight = displayWidth * height / width;
      } else {
        targetHeight = displayWidth;
      }

      targetWidth = displayWidth;
    }

    if (coverSize != null) {
      coverSize.setWidth(targetWidth);
      coverSize.setHeight(targetHeight);
    }

    LogUtils.info(
        "FeedAllScreenHelper",
        "fullScreen width="
            + width
            + " height="
            + height
            + " screenWidth="
            + displayWidth
            + " screenHeight="
            + displayHeight
            + " coverWidth="
            + targetWidth
            + " coverHeight="
            + targetHeight);
    // The size is recorded even when the view is null; in that case only the setViewSize call is
    // skipped.
    this.coverWidth = targetWidth;
    this.coverHeight = targetHeight;
    if (view != null) {
      this.setViewSize(view, targetHeight, targetWidth);
    }
  }

  private void layoutNormalScreen(
      View view,
      int width,
      int height,
      boolean enabled,
      int displayHeight,
      int displayWidth,
      CoverSizes.CoverSize coverSize) {
    if (PatchProxy.proxy(
            new Object[]{view, width, height, (byte) (enabled ? 1 : 0), displayHeight, displayWidth, coverSize},
            this,
            quickRedirect,
            false,
            3508).isSupported) {
      return;
    }
    int targetWidth;
    int targetHeight;
    // Same rule as the full-screen case, with 0.5625 (9:16) as the upper ratio. On a 1080x1920
    // display, a 720x1280 video fits the height at 1920*720/1280 = 1080 wide. A 1280x720 video
    // fits the width at 1080*720/1280 = 607 high, because integer division drops the .5.
    if (!((double) width / (double) height > 0.5625D)
        && !((double) displayWidth / (double) displayHeight > 0.5625D)
        && !((double) width / (double) height < 0.47F)) {
      if (width > 0 && height > 0) {
        targetWidth = displayHeight * width / height;
      } else {
        targetWidth = displayHeight;
      }

      targetHeight = displayHeight;
    } else {
      if (width > 0 && height > 0) {
        targetHeight = displayWidth * height / width;
      } else {
        targetHeight = displayWidth;
      }

      targetWidth = displayWidth;
    }

    if (coverSize != null) {
      coverSize.setWidth(targetWidth);
      coverSize.setHeight(targetHeight);
    }

    LogUtils.info(
        "FeedAllScreenHelper",
        "normalScreen width="
            + width
            + " height="
            + height
            + " screenWidth="
            + displayWidth
            + " screenHeight="
            + displayHeight
            + " coverWidth="
            + targetWidth
            + " coverHeight="
            + targetHeight);
    this.coverWidth = targetWidth;
    this.coverHeight = targetHeight;
    if (view != null) {
      this.setViewSize(view, targetHeight, targetWidth);
    }
  }
}
