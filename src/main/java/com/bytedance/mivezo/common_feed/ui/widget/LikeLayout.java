/*
 * Shows a one-shot Lottie like animation at a given point and reuses the animation views.
 * showLikeAt takes a view from animationPool or builds a new one, places it by x and y, and adds
 * it if it has no parent. startAnimation then gives it a random tilt and plays it. When it ends or
 * is cancelled, recycleAnimation posts a task that may return it to the pool and removes it from
 * the layout. With four or more children, the child at index 1 is cancelled, which recycles it
 * through the same listener.
 */
package com.bytedance.mivezo.common_feed.ui.widget;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.common.utility.m;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ultraman.app.MivezoApplication;
import com.ss.android.ugc.aweme.base.utils.f;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;

public class LikeLayout extends FrameLayout {

    public static ChangeQuickRedirect quickRedirect;
    private Context context;
    Queue<ImageView> imageViewPool = new LinkedList<>();
    /**
     * Idle views waiting for reuse: filled only by recycleAnimation, capped at three, and drained
     * by showLikeAt.
     */
    Queue<LottieAnimationView> animationPool = new LinkedList<>();
    /**
     * Stays -1 until initLayout runs; width and height are both set from the same 141f value, so
     * the item is square.
     */
    int itemHeight = -1;
    int itemWidth = -1;
    private int screenWidth;
    /**
     * Gap kept between the bottom of the animation and y on the API 17+ path; computed at field
     * initialisation from the application object, not the view's context.
     */
    int verticalOffset = (int) m.a(MivezoApplication.application, 20.0f);
    int pendingCount = 0;
    Random random;

    public LikeLayout(Context context) {
        this(context, null, 0);
    }

    public LikeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    /**
     * Called from the three-argument constructor, which the other two delegate to; it is skipped
     * when the proxy call reports isSupported.
     */
    private void initLayout(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, quickRedirect, false, 3351).isSupported) {
            return;
        }
        this.context = context;
        random = new Random();
        itemWidth = (int) m.a(context, 141f);
        itemHeight = (int) m.a(context, 141f);
        this.screenWidth = f.c(context);
    }

    public void showLikeAt(float x, float y) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(x), Float.valueOf(y)}, this, quickRedirect, false, 3354).isSupported) {
            return;
        }
        // Cancelling this child fires its onAnimationCancel, which recycles it and so thins out a
        // crowded layout.
        if (getChildCount() >= 4) {
            View childAt = getChildAt(1);
            if (childAt instanceof LottieAnimationView) {
                ((LottieAnimationView) childAt).cancelAnimation();
            }
        }
        LottieAnimationView animation;
        // Only new views load the asset and disable looping; pooled views keep that setup from
        // their first use.
        if (animationPool.isEmpty()) {
            animation = new LottieAnimationView(context);
            animation.setAnimation("doubledigg/data.json");
            animation.setImageAssetsFolder("doubledigg/images");
            animation.loop(false);
        } else {
            animation = animationPool.poll();
        }

        LayoutParams params = new LayoutParams(itemWidth, itemHeight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Mirror the horizontal position for right-to-left layouts
            if (ViewCompat.getLayoutDirection(LikeLayout.this) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                x = screenWidth - x;
            }
            // With itemWidth 300 and x 500, marginStart is 500 - 150 = 350, centring the view on
            // x; for RTL with screenWidth 1080 and x 200, x first becomes 880.
            int marginStart = (int) (x - itemWidth / 2);
            params.topMargin = (int) (y - itemHeight - verticalOffset);
            params.setMarginStart(marginStart);
        } else {
            // Older platforms centre the view vertically on y and apply neither verticalOffset nor
            // RTL mirroring.
            params.setMargins((int) (x - itemWidth / 2), (int) (y - itemHeight / 2), 0, 0);
        }
        animation.setLayoutParams(params);

        // A pooled view was already removed in recycleAnimation, so its parent is null and it is
        // added back; a view with a parent is not added a second time.
        if (animation.getParent() == null) {
            addView(animation);
        }
        startAnimation(animation);
    }

    private void startAnimation(LottieAnimationView likeAnimationView) {
        if (PatchProxy.proxy(new Object[]{likeAnimationView}, this, quickRedirect, false, 3350).isSupported) {
            return;
        }
        // nextInt(40) yields 0 to 39, so the tilt ranges from -20 to 19 degrees.
        likeAnimationView.setRotation(random.nextInt(40) - 20);
        // Clears the listener from the view's previous play so that each play recycles the view
        // only once.
        likeAnimationView.removeAllAnimatorListeners();
        likeAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, quickRedirect, false, 3345).isSupported) {
                    return;
                }
                recycleAnimation(likeAnimationView);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, quickRedirect, false, 3344).isSupported) {
                    return;
                }
                recycleAnimation(likeAnimationView);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        likeAnimationView.playAnimation();
    }

    private void recycleAnimation(LottieAnimationView likeAnimationView) {
        if (PatchProxy.proxy(new Object[]{likeAnimationView}, this, quickRedirect, false, 3349).isSupported) {
            return;
        }
        // Pooling and removal are deferred to a later pass of the view's message queue instead of
        // running inside the animator callback.
        post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3346).isSupported) {
                    return;
                }
                // Keep at most three views for reuse, each only once
                if (animationPool.size() < 3 && !animationPool.contains(likeAnimationView)) {
                    animationPool.add(likeAnimationView);
                }
                // Runs whether or not the view was pooled; a view left out of the pool is no
                // longer referenced by this layout.
                LikeLayout.this.removeView(likeAnimationView);
            }
        });
    }
}
