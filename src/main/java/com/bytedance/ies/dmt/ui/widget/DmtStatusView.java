/*
 * Keeps up to five state views stacked in the center of a FrameLayout and shows at most one at a
 * time. setBuilder takes the views from a Builder, indexed by the STATUS_ constants, and adds them
 * hidden. The show and reset calls then pick one index through showStatusView, which also hides
 * the whole view when none is chosen. Text views made by the Builder follow the colour set by the
 * dark-theme flag and colour mode. A screen-height offset can cap the measured height.
 */
package com.bytedance.ies.dmt.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows one of its state views (loading, empty, error, or one of two custom states) or none.
 * The views come from a {@link Builder}. The one-letter methods are the same calls under the
 * short names that part of the code uses.
 */
public class DmtStatusView extends FrameLayout {
    public static final int STATUS_NONE = -1;
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_EMPTY = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_CUSTOM_1 = 3;
    public static final int STATUS_CUSTOM_2 = 4;

    /**
     * Index i holds the view for status i, so the length matches the five STATUS_ values 0 to 4.
     */
    private final View[] statusViews = new View[5];
    private int status = STATUS_NONE;
    private boolean loadingEnabled = true;
    /**
     * An offset in pixels; 0 or less leaves measuring untouched.
     */
    private int useScreenHeight;
    private boolean forceDarkTheme;
    private int colorMode;
    private Builder builder;

    public DmtStatusView(Context context) {
        this(context, null);
    }

    public DmtStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DmtStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static Builder createDefaultBuilder(Context context) {
        return new Builder(context);
    }

    public static Builder a(Context context) {
        return createDefaultBuilder(context);
    }

    /**
     * Clears the old views and status first, so setting null leaves an empty view. The container's
     * own visibility is left as it was.
     */
    public void setBuilder(Builder builder) {
        this.builder = builder;
        removeAllViews();
        for (int i = 0; i < statusViews.length; i++) {
            statusViews[i] = null;
        }
        status = STATUS_NONE;
        if (builder == null) {
            return;
        }
        for (int i = 0; i < statusViews.length; i++) {
            View view = builder.views[i];
            if (view == null) {
                continue;
            }
            // A view can have only one parent, and addView throws if it still has one. So a view
            // reused from an earlier setBuilder or from another layout is detached first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setVisibility(View.GONE);
            addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            statusViews[i] = view;
        }
        // Recolours the Builder's own text views, which were created dark grey, to match the
        // current theme flags.
        applyTheme();
    }

    /**
     * Any index outside 0 to 4, such as STATUS_NONE, hides every state view. A state whose view is
     * null shows nothing but leaves the container visible.
     */
    private void showStatusView(int which) {
        status = which;
        for (int i = 0; i < statusViews.length; i++) {
            if (statusViews[i] != null) {
                statusViews[i].setVisibility(i == which ? View.VISIBLE : View.GONE);
            }
        }
        setVisibility(which == STATUS_NONE ? View.GONE : View.VISIBLE);
    }

    public void showLoading() {
        // While loading is disabled the call is ignored and the current state stays.
        if (!loadingEnabled) {
            return;
        }
        showStatusView(STATUS_LOADING);
    }

    public void showEmpty() {
        showStatusView(STATUS_EMPTY);
    }

    public void showError() {
        showStatusView(STATUS_ERROR);
    }

    /** The flag is kept for callers that pass one; the error view shows either way. */
    public void showError(boolean fromRefresh) {
        showError();
    }

    public void reset() {
        showStatusView(STATUS_NONE);
    }

    public boolean isReset() {
        return status == STATUS_NONE;
    }

    public boolean isLoading() {
        return status == STATUS_LOADING;
    }

    public void setLoadingEnabled(boolean enabled) {
        loadingEnabled = enabled;
        // Turning loading off while it is showing hides it at once.
        if (!enabled && status == STATUS_LOADING) {
            reset();
        }
    }

    /** Limits the height to the screen height less the given offset (px), so children center on screen. */
    public void setUseScreenHeight(int offset) {
        useScreenHeight = offset;
        requestLayout();
    }

    public void setForceDarkTheme(boolean force) {
        forceDarkTheme = force;
        applyTheme();
    }

    public void setColorMode(int mode) {
        colorMode = mode;
        applyTheme();
    }

    /**
     * Same as setColorMode: it changes colours, not the shown state.
     */
    public void showStatus(int mode) {
        setColorMode(mode);
    }

    private void applyTheme() {
        // White when dark is forced or the mode is 1, otherwise dark grey. Only DefaultTextView
        // instances are recoloured; any other state view keeps its own colour.
        int color = forceDarkTheme || colorMode == 1 ? Color.WHITE : Color.DKGRAY;
        for (View view : statusViews) {
            if (view instanceof Builder.DefaultTextView) {
                ((TextView) view).setTextColor(color);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (useScreenHeight > 0) {
            // E.g. heightPixels 2000 and offset 300 give a limit of 1700. An unspecified spec, or
            // one over 1700, becomes AT_MOST 1700, while an exact 1500 passes through. An offset
            // above the screen height clamps the limit to 0.
            int limit = getResources().getDisplayMetrics().heightPixels - useScreenHeight;
            int size = MeasureSpec.getSize(heightMeasureSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || size > limit) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(limit, 0), MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** The builder last set, or null. */
    public Builder getBuilder() {
        return builder;
    }

    // Short names.
    public Builder a() {
        return getBuilder();
    }

    public void a(boolean fromRefresh) {
        showError(fromRefresh);
    }

    public void a(int mode) {
        setColorMode(mode);
    }

    public void b() {
        reset();
    }

    /** Resets, as b(); the flag is kept for callers that pass one. */
    public void b(boolean fromRefresh) {
        reset();
    }

    public void c(boolean enabled) {
        setLoadingEnabled(enabled);
    }

    public void d() {
        showLoading();
    }

    public void e() {
        showEmpty();
    }

    public void f() {
        showError();
    }

    /** Shows the first custom view (Builder.d). */
    public void g() {
        showStatusView(STATUS_CUSTOM_1);
    }

    /** Shows the second custom view (Builder.e). */
    public void h() {
        showStatusView(STATUS_CUSTOM_2);
    }

    public boolean i() {
        return isReset();
    }

    public void j() {
        reset();
    }

    /** Collects the state views for {@link #setBuilder}. */
    public static class Builder {
        private final Context context;
        /**
         * Package-visible so setBuilder can read it directly; it uses the same indexes as
         * DmtStatusView's STATUS_ constants.
         */
        final View[] views = new View[5];

        public Builder(Context context) {
            this.context = context;
            // Every Builder starts with a plain ProgressBar as its loading view until
            // setLoadingView replaces it.
            ProgressBar progressBar = new ProgressBar(context);
            views[STATUS_LOADING] = progressBar;
        }

        public Builder setLoadingView(View view) {
            views[STATUS_LOADING] = view;
            return this;
        }

        public Builder setEmptyView(View view) {
            views[STATUS_EMPTY] = view;
            return this;
        }

        /**
         * Builds a centred DefaultTextView from the string resource; applyTheme later recolours
         * it.
         */
        public Builder setEmptyView(int textRes) {
            return setEmptyView(new DefaultTextView(context, textRes));
        }

        public Builder setErrorView(View view) {
            views[STATUS_ERROR] = view;
            return this;
        }

        /** A text view with the given text that calls the listener when clicked. */
        public Builder setErrorView(int textRes, View.OnClickListener listener) {
            TextView view = new DefaultTextView(context, textRes);
            view.setOnClickListener(listener);
            return setErrorView(view);
        }

        public Builder b(View view) {
            return setEmptyView(view);
        }

        public Builder c(View view) {
            return setErrorView(view);
        }

        public Builder d(View view) {
            views[STATUS_CUSTOM_1] = view;
            return this;
        }

        public Builder e(View view) {
            views[STATUS_CUSTOM_2] = view;
            return this;
        }

        static class DefaultTextView extends DmtTextView {
            DefaultTextView(Context context, int textRes) {
                super(context);
                setText(textRes);
                setGravity(Gravity.CENTER);
                // Starts dark grey; setBuilder then recolours it through applyTheme.
                setTextColor(Color.DKGRAY);
            }
        }
    }
}
