/*
 * Adds pull-up-to-load-more to a vertical pager that is handed in through bindViews. When the
 * pager is idle on its last item, an upward drag is intercepted and the pager's top margin is made
 * negative, with the bottom margin mirrored, to reveal a status view pinned near the bottom. On
 * release the pager either eases to a resting offset and asks the LoadMoreListener for more, or
 * eases back to zero. The shared field status (-1 idle, 1 loading, 2 error) decides whether a
 * release may load. The status view is built lazily, and only after inflation has finished.
 */
package com.bytedance.ultraman.basic_impl.impl.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.bytedance.ultraman.basic_impl.R;
import com.bytedance.ultraman.basic_impl.impl.ui.widget.loadmore.LoadMoreListener;
import com.bytedance.ultraman.uikits.presets.KyStatusViewFactory;
import com.bytedance.mivezo.utils.AnimatorScaleUtils;
import com.ss.android.ugc.aweme.base.opensourcemodified.android.support.v4.widget.ScrollChecker;
import com.ss.android.ugc.aweme.base.utils.DensityUtils;
import kotlin.jvm.functions.Function0;

public class BasicModeLoadMoreFrameLayout extends FrameLayout {
    /**
     * Each guarded method first asks PatchProxy whether it handles the call, and returns early
     * (with the proxy's result where there is one) when isSupported is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "LoadMoreFrameLayout";
    /**
     * Pull limits in pixels from initSizes: pullLimit is 218dp and restOffset is 109dp, so at
     * density 2 they are 436 and 218.
     */
    private int pullLimit;
    private int restOffset;
    private int touchSlop;

    private BasicModeVerticalViewPager viewPager;
    private ScrollChecker scrollChecker;
    /**
     * Set by onInterceptTouchEvent once a drag passes touchSlop. While true, intercept returns
     * true and onTouchEvent moves the pager.
     */
    private boolean dragging;
    /**
     * initY is the ACTION_DOWN position used for the slop test. lastY is the previous position
     * used to get per-move deltas in onTouchEvent.
     */
    private float initY;
    private float lastY;

    /**
     * -1 means idle, 1 loading (showLoading) and 2 error (showError). getStatusView sets it back
     * to -1 whenever the status view reports it is reset.
     */
    private int status = -1;
    private long statusTime = -1;
    private LoadMoreListener loadMoreListener;
    private LoadMoreUiListener uiListener;

    private ValueAnimator animator;
    /**
     * getStatusView builds no status view until this is true, so a touch before onFinishInflate is
     * ignored.
     */
    private boolean inflated = false;
    /**
     * Background kept for a status view that does not exist yet; getStatusView applies it when
     * building one.
     */
    private Drawable bottomBackground = null;
    private String label;

    private View emptyView;
    /**
     * Read only when the default empty TextView is built, so it must be set before the first
     * getStatusView(true).
     */
    public String emptyText = null;

    private ScrollListener scrollListener;
    private DmtStatusView statusView;

    /**
     * Lambdas that return the fixed labels from startDrawText and endDrawText.
     */
    final Function0<String> startTextSupplier = () -> startDrawText();
    final Function0<String> endTextSupplier = () -> endDrawText();

    private int mode = 0;

    @Override
    public void onFinishInflate() {
        // If super.onFinishInflate throws, the stack trace is printed and inflated stays false, so
        // no status view is ever built.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1352).isSupported) {
            return;
        }

        try {
            super.onFinishInflate();
            inflated = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 without a bound pager. Casting to MarginLayoutParams requires the pager's parent
     * to give it margin layout params.
     */
    private int getViewPagerMarginTop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1349);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }

        if (viewPager == null) {
            return 0;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
        return layoutParams.topMargin;
    }

    /**
     * Shows the spinner, marks the state as loading and eases the pager back to zero. While status
     * is 1, a release cannot start a second load.
     */
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1353).isSupported) {
            return;
        }

        DmtStatusView statusView = getStatusView(true);
        if (statusView != null) {
            statusView.showLoading();
        }

        status = 1;
        if (viewPager != null) {
            animateToTop();
        }

        if (statusTime != -1 && !TextUtils.isEmpty(label)) {
            statusTime = -1;
        }
    }

    /**
     * Resets the status view and sets status back to idle, so the next release past restOffset can
     * load again.
     */
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1338).isSupported) {
            return;
        }

        DmtStatusView statusView = getStatusView(false);
        if (statusView != null) {
            statusView.reset();
        }

        status = -1;
        if (viewPager != null) {
            animateToTop();
        }

        if (statusTime != -1 && !TextUtils.isEmpty(label)) {
            statusTime = -1;
        }
    }

    /**
     * Also paints this layout white behind the pager; when animateToTop finishes, its end listener
     * clears that background.
     */
    public void showBottom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1342).isSupported) {
            return;
        }

        DmtStatusView statusView = getStatusView(true);
        if (statusView != null) {
            statusView.setVisibility(VISIBLE);
        }

        setBackgroundColor(getContext().getResources().getColor(R.color.white));

        if (uiListener != null) {
            uiListener.onShow();
        }
    }

    public void hideBottom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1357).isSupported) {
            return;
        }

        DmtStatusView statusView = getStatusView(false);
        if (statusView != null) {
            statusView.setVisibility(GONE);
        }

        if (uiListener != null) {
            uiListener.onHide();
        }
    }

    /**
     * Eases the top margin from its current value back to 0. Duration is 200 ms scaled by how far
     * the pager is pulled: at density 2 (pullLimit 436), top -218 gives 200*218/436 = 100 ms. A
     * top of 0 gives 0 ms, and a positive top gives a negative result, which is replaced by 200.
     */
    public void animateToTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1341).isSupported) {
            return;
        }

        animator = ValueAnimator.ofFloat(0, 1);
        final int top = getViewPagerMarginTop();
        long duration = -200 * top / pullLimit;
        if (duration < 0) {
            duration = 200;
        }
        applyDuration(animator, duration);
        animator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1328).isSupported) {
                            return;
                        }

                        // Each frame computes the target margin top*(1 - f³) and applies the
                        // difference from the current margin as a delta.
                        float fraction = animation.getAnimatedFraction();
                        int needTop = getViewPagerMarginTop();
                        int delta;
                        // On the last frame the delta is the negated current margin, so the pager
                        // lands exactly at 0 despite int truncation in earlier frames.
                        if (fraction == 1) {
                            delta = -needTop;
                        } else {
                            // cubic ease-out back to a zero top margin
                            delta = (int) (top * (1 - Math.pow(fraction, 3)) - getViewPagerMarginTop());
                        }
                        setViewPagerMarginTopByDelta(delta);
                    }
                }
        );

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1329).isSupported) {
                    return;
                }

                setBackground(null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();

        // Hides the status view and fires onHide as soon as the animation starts, not when it
        // ends.
        hideBottom();
    }

    /**
     * Eases the top margin from where it was released to -restOffset. At density 2 (restOffset
     * 218, pullLimit 436), releasing at -300 gives 200*82/436 = 37 ms. Releasing exactly at
     * -restOffset gives 0 ms.
     */
    public void animateToLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1335).isSupported) {
            return;
        }

        animator = ValueAnimator.ofFloat(0, 1);
        final int top = getViewPagerMarginTop();
        long duration = -200 * (top + restOffset) / pullLimit;
        if (duration < 0) {
            duration = 200;
        }
        applyDuration(animator, duration);
        animator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1333).isSupported) {
                            return;
                        }

                        float fraction = animation.getAnimatedFraction();
                        int cd = getViewPagerMarginTop();
                        int delta;
                        if (fraction == 1) {
                            // Snaps to exactly -restOffset on the last frame.
                            delta = -(cd + restOffset);
                        } else {
                            // cubic ease-out towards the resting offset
                            delta = (int) ((top + restOffset) * (1 - Math.pow(fraction, 3)) - (getViewPagerMarginTop() + restOffset));
                        }
                        setViewPagerMarginTopByDelta(delta);
                    }
                }
        );
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1334).isSupported) {
                    return;
                }

                // Loads only if nothing set status to loading or error while the animation ran.
                if (loadMoreListener != null && status == -1) {
                    loadMoreListener.onLoadMore();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    public void showError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1354).isSupported) {
            return;
        }
        DmtStatusView statusView = getStatusView(true);
        if (statusView != null) {
            statusView.showError();
        }

        // Status 2 makes onTouchEvent send later releases to animateToTop until the status view is
        // reset.
        status = 2;
        // The error stays in the status view, so the next pull shows it with its retry button.
        if (viewPager != null) {
            animateToTop();
        }
    }

    /**
     * Unlike the other show methods, this leaves status unchanged.
     */
    public void showNoMore() {
        DmtStatusView statusView = getStatusView(true);
        if (statusView != null) {
            statusView.showEmpty();
        }
        if (viewPager != null) {
            animateToTop();
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnLoadMoreUiListener(LoadMoreUiListener listener) {
        uiListener = listener;
    }

    /**
     * Registers a listener that receives the pager's top margin whenever it changes.
     *
     * @param listener scroll listener
     */
    public void setOnScrolledListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public interface LoadMoreUiListener {
        void onShow();

        void onHide();
    }

    public interface ScrollListener {
        void onScrolled(int dy);
    }

    public BasicModeLoadMoreFrameLayout(Context context) {
        this(context, null);
    }

    public BasicModeLoadMoreFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasicModeLoadMoreFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSizes(context);
    }

    public void setLoadMoreEmptyView(View emptyView) {
        // Removing the old status view makes the next getStatusView(true) build one that uses
        // this empty view in its place.
        this.emptyView = emptyView;
        if (statusView != null) {
            removeView(statusView);
        }
        statusView = null;
    }

    /**
     * Retry handler for the status view's error state. It calls onLoadMore directly, whatever the
     * current status.
     */
    private void onLoadMoreClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1347).isSupported) {
            return;
        }

        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1359).isSupported) {
            return;
        }

        super.onDraw(canvas);
    }

    /**
     * Passes false so no status view is built here; without one, the drawable is stored for
     * getStatusView to apply later.
     */
    public void setBottomViewBackground(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 1339).isSupported) {
            return;
        }

        DmtStatusView statusView = getStatusView(false);
        if (statusView != null) {
            statusView.setBackgroundDrawable(drawable);
        } else {
            bottomBackground = drawable;
        }
    }

    /**
     * All pager movement goes through here. The listener receives the new top margin, not the
     * delta, and is called before setLayoutParams requests the relayout.
     */
    private void setViewPagerMarginTopByDelta(int delta) {
        if (PatchProxy.proxy(new Object[]{delta}, this, changeQuickRedirect, false, 1356).isSupported) {
            return;
        }

        if (viewPager == null) {
            return;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
        layoutParams.topMargin += delta;
        // mirror the top margin so the pager keeps its height while shifted
        layoutParams.bottomMargin = -layoutParams.topMargin;
        if (scrollListener != null) {
            scrollListener.onScrolled(layoutParams.topMargin);
        }

        viewPager.setLayoutParams(layoutParams);
    }

    /**
     * With get false this only returns an existing view. With get true it also builds one,
     * provided inflation has finished and none exists yet.
     */
    private DmtStatusView getStatusView(boolean get) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(get ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1346);
        if (proxy.isSupported) {
            return (DmtStatusView) proxy.result;
        }

        // Any exception while building discards both the partial view and the pending background,
        // so a later call can try again.
        if (statusView == null && get && inflated) {
            try {
                statusView = new DmtStatusView(getContext());
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(60d));
                params.gravity = Gravity.BOTTOM;
                params.setMargins(0, 0, 0, DensityUtils.dp2px(58d));
                // Index 0 puts the status view first in drawing order, under the pager. It is 60dp
                // tall, sits at the bottom, and is raised 58dp from the bottom edge.
                addView(statusView, 0, params);

                // Without a custom empty view, a centred grey TextView is inflated with emptyText
                // or the default no-more-data string, and kept as emptyView.
                if (null == emptyView) {
                    TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.mivezo_basic_load_more_empty_text_layout, null);
                    view.setGravity(Gravity.CENTER);
                    view.setTextColor(getContext().getResources().getColor(R.color.basic_config_grey_background));
                    if (emptyText != null) {
                        view.setText(emptyText);
                    } else {
                        view.setText(R.string.basic_load_no_more_data);
                    }

                    emptyView = view;
                }

                statusView.setBuilder(
                        KyStatusViewFactory
                                .createBuilder(getContext())
                                .setErrorView(R.string.basic_loading_try_again, this::onLoadMoreClick)
                                .setEmptyView(emptyView)
                );

                if (bottomBackground != null) {
                    statusView.setBackgroundDrawable(bottomBackground);
                }
            } catch (Exception ex) {
                statusView = null;
                bottomBackground = null;
                ex.printStackTrace();
            }
        }

        // Runs on every call, even when nothing is built, so status is re-synced to idle whenever
        // the view has been reset.
        if (statusView != null && statusView.isReset()) {
            status = -1;
        }

        return statusView;
    }

    /**
     * Takes over the gesture only when the pager has items, shows its last one, and neither the
     * pager nor the ScrollChecker is scrolling.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1350);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }

        if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0) {
            return false;
        }
        if (viewPager.getAdapter().getCount() - 1 != viewPager.getCurrentItem()) {
            return false;
        }

        if (viewPager.isScrolling()) {
            return false;
        }

        if (scrollChecker != null && scrollChecker.isScrolling()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                initY = event.getY();
                lastY = initY;
                break;
            case MotionEvent.ACTION_MOVE:
                float mY = event.getY();

                Log.e(LOG_TAG, "y: " + mY + "  mInitY: " + initY);
                // An upward drag beyond touchSlop always starts a pull. A downward one does so
                // only while the pager is already shifted up (getTop() < 0), so the user can push
                // it back. Cancelling a running animator lets the drag continue from the current
                // margin.
                if ((initY - mY) > (touchSlop) && !dragging) {
                    dragging = true;
                    if (animator != null) {
                        animator.cancel();
                    }
                } else if ((mY - initY) > touchSlop && !dragging && viewPager.getTop() < 0) {
                    dragging = true;
                    if (animator != null) {
                        animator.cancel();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1337);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }

        // Building the status view here means the first intercepted move can already show it.
        // Before inflation this returns false and the drag does nothing.
        DmtStatusView view = getStatusView(true);
        if (view == null) {
            return false;
        }

        if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0) {
            return false;
        }
        if (viewPager.getAdapter().getCount() - 1 != viewPager.getCurrentItem()) {
            return false;
        }

        if (viewPager.isScrolling()) {
            return false;
        }

        if (scrollChecker != null && scrollChecker.isScrolling()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float y = event.getY();
                    // lastY still holds the ACTION_DOWN position for the first move. With initY
                    // 500 and a first handled move at 478, the pager jumps by -22, including the
                    // slop distance.
                    float dy = (y - lastY) / 1.0f;
                    int needDy = (int) dy;

                    lastY = y;
                    int top = getViewPagerMarginTop();
                    // The margin is never allowed above 0, so dragging down stops exactly at the
                    // rest position.
                    if (top + needDy > 0) {
                        needDy = -top;
                    }
                    // A move that would pass -pullLimit is dropped, not clamped. At density 2, top
                    // -430 with dy -10 would give -440 < -436, so the margin stays at -430.
                    if (top + needDy >= -pullLimit) {
                        setViewPagerMarginTopByDelta(needDy);
                        // A reset status view shows the empty view. Otherwise showBottom makes it
                        // visible and fires onShow.
                        if (view.isReset()) {
                            view.showEmpty();
                        } else showBottom();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    animateToTop();
                    dragging = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Releasing at or past the resting offset loads, unless already loading or in
                    // error. At density 2, release at -250 loads and release at -200 springs back.
                    if (getViewPagerMarginTop() <= -restOffset && status != 1 && status != 2) {
                        animateToLoad();
                    } else {
                        animateToTop();
                    }
                    dragging = false;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void initSizes(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1351).isSupported) {
            return;
        }

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Scales the dp constants by screen density, truncating. At density 3 they become 327 and
        // 654 px.
        restOffset = (int) (109 * getContext().getResources().getDisplayMetrics().density);
        pullLimit = (int) (218 * getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Must be called before any touch handling or animation moves the pager; until then, the touch
     * handlers return false and the margin updates do nothing.
     */
    public void bindViews(BasicModeVerticalViewPager viewPager, ScrollChecker scrollChecker) {
        this.viewPager = viewPager;
        this.scrollChecker = scrollChecker;
    }

    private static String endDrawText() {
        return "LoadMoreFrameLayout" + "end onDraw";
    }

    private static String startDrawText() {
        return "LoadMoreFrameLayout" + "start onDraw";
    }

    /**
     * Static helper that calls AnimatorScaleUtils.resetAnimatorDurationScale before setting the
     * duration, then returns the same animator.
     */
    public static ValueAnimator applyDuration(ValueAnimator animator, long duration){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{animator, new Long(duration)}, null, changeQuickRedirect, true, 1336);
        if (proxy.isSupported) {
            return (ValueAnimator) proxy.result;
        }

        AnimatorScaleUtils.resetAnimatorDurationScale();
        return animator.setDuration(duration);
    }
}
