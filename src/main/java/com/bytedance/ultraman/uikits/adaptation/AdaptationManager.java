package com.bytedance.ultraman.uikits.adaptation;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fits the feed's video area to the screen. On a screen taller than the 16:9 video area (with
 * room for a bottom bar) the feed is "adapted" (mode 1): the space below the video goes to the
 * bottom space view and the corners sit at the video's edges. Otherwise (mode 0) the video fills
 * the screen and the bottom bar lies over it.
 */
public class AdaptationManager {
    /** Called after {@link #adapt} has laid the spaces out. */
    public interface PanelLayoutCallback {
        void onLayoutFinished();
    }

    private static final AdaptationManager INSTANCE = new AdaptationManager();
    private static final int MIN_BOTTOM_SPACE_DP = 48;
    private static final int CORNER_DP = 12;

    private int mode;
    private int topOffset;
    private int bottomSpaceHeight;
    private int screenHeight;
    private int cornerSize;

    public static AdaptationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sizes topSpace and bottomSpace for the screen of activity. In adapted mode the top space
     * is offset px tall and the bottom space takes what is left below the 16:9 area.
     */
    public static void adapt(View viewPager, View topSpace, View bottomSpace, Activity activity,
            int offset, PanelLayoutCallback callback) {
        if (activity == null || viewPager == null) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        int videoHeight = width * 16 / 9;
        int extra = height - videoHeight;
        AdaptationManager manager = INSTANCE;
        if (extra - offset >= MIN_BOTTOM_SPACE_DP * metrics.density) {
            manager.mode = 1;
            manager.topOffset = offset;
            manager.bottomSpaceHeight = extra - offset;
        } else {
            manager.mode = 0;
            manager.topOffset = 0;
            manager.bottomSpaceHeight = 0;
        }
        manager.screenHeight = height - manager.topOffset - manager.bottomSpaceHeight;
        manager.cornerSize = Math.round(CORNER_DP * metrics.density);
        setHeight(topSpace, manager.topOffset);
        setHeight(bottomSpace, manager.bottomSpaceHeight);
        viewPager.requestLayout();
        if (callback != null) {
            callback.onLayoutFinished();
        }
    }

    private static void setHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null || params.height == height) {
            return;
        }
        params.height = height;
        view.setLayoutParams(params);
    }

    /** 0: not adapted (video fills the screen); 1: adapted. */
    public static int getAdaptationMode() {
        return INSTANCE.mode;
    }

    public static int getAdaptationState() {
        return INSTANCE.mode;
    }

    public static int getAdaptationType() {
        return INSTANCE.mode;
    }

    public static int getBottomSpaceHeight() {
        return INSTANCE.bottomSpaceHeight;
    }

    public int getTopOffset() {
        return topOffset;
    }

    public int bottomMargin() {
        return bottomSpaceHeight;
    }

    /** Height of the video area; 0 before the first adapt. */
    public int getScreenHeight() {
        return screenHeight;
    }

    /** Margins {left, top, right, bottom} for the two top corner views. */
    public int[] getTopCornerMargins() {
        return new int[]{0, topOffset, 0, 0};
    }

    /** Margins {left, top, right, bottom} for the two bottom corner views. */
    public int[] getBottomCornerMargins() {
        return new int[]{0, 0, 0, bottomSpaceHeight};
    }

    /**
     * Corner masks of the video area: {maskSizePx} when adapted (the video has rounded corners
     * above the bottom space), null when the video fills the screen.
     */
    public int[] getTopCorners() {
        return mode == 1 ? new int[]{cornerSize} : null;
    }

    public int[] getBottomCorners() {
        return mode == 1 ? new int[]{cornerSize} : null;
    }

    public int[] topCornerConfig() {
        return getTopCorners();
    }

    public int[] bottomCornerConfig() {
        return getBottomCorners();
    }
}
