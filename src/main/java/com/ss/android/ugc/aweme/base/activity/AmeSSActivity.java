/*
 * Activity base that adds page messages, result routing, transitions and state tracking to
 * AmeActivity. Message calls go to a PageLifecycleDelegate that is created lazily and later
 * receives pause, resume and destroy events. onActivityResult dispatches to listeners keyed by
 * request code. onStop goes through flushPreDraw, which runs performStop and then, when
 * EnterTransitionCrashOptimizer has a context on API 21 or later, dispatches pending pre-draw
 * listeners and ignores any throwable they raise.
 */
package com.ss.android.ugc.aweme.base.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;

import com.bytedance.common.utility.MessageHost;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.ss.android.ugc.aweme.base.AmeActivity;
import com.ss.android.ugc.aweme.framework.page.PageLifecycleDelegate;
import com.ss.android.ugc.aweme.utils.ActivityStateTracker;

public class AmeSSActivity extends AmeActivity implements MessageHost {
    /**
     * Created only by ensurePageHelper; while it is null, the lifecycle forwards below are
     * skipped.
     */
    private PageLifecycleDelegate pageHelper;

    /**
     * 0 means no transition; any other value goes to ActivityTransitions in onCreate and finish,
     * so it must be set before onCreate.
     */
    protected int transitionType = 0;

    /**
     * True when onCreate received saved state; passed to the page helper when it is created.
     */
    private boolean restored;
    /**
     * Set to null in onDestroy and rebuilt in onCreate if it is null.
     */
    private SparseArray<OnActivityResultListener> resultCallbacks = new SparseArray<>();
    private boolean isReady = false;

    private ActivityStateTracker stateTracker;

    private boolean isFirstStart = true;



    @Override
    public void dismissMessage() {
        if (pageHelper != null) {
            pageHelper.dismissMessage();
        }
    }

    private int pendingRequestCode = -1;
    private int lastResultCode = -1;


    @Override
    protected void onStart() {
        super.onStart();
        isFirstStart = false;
    }

    @Override
    public void finish() {
        super.finish();
        if (transitionType != 0) {
            ActivityTransitions.applyBackTransition(this, transitionType);
        }
    }

    public void performStop() {
        // Calls AmeActivity.onStop directly, because this class's onStop would loop back through
        // flushPreDraw.
        super.onStop();
        final ActivityStateTracker stateTracker = getStateTracker(false);
        if (stateTracker != null) {
            stateTracker.onActivityStopped(this);
        }
    }

    public static void flushPreDraw(AmeSSActivity activity) {
        activity.performStop();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.getWindow().getDecorView()
                            .getViewTreeObserver()
                            .dispatchOnPreDraw();
                } catch (Throwable throwable) {
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pageHelper != null) {
            pageHelper.onPause();
        }
    }

    protected boolean ensurePageHelper() {
        // Returns false for an invalid view, so showMessage does nothing; otherwise the helper is
        // created once and keeps the restored flag.
        if (!isViewValid()) {
            return false;
        }
        if (pageHelper == null) {
            pageHelper = new PageLifecycleDelegate(this);
            pageHelper.setRestored(restored);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(pageHelper != null) {
            pageHelper.onDestroy();
        }
        resultCallbacks.clear();
        resultCallbacks = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pageHelper != null) {
            pageHelper.onResume();
        }
        final ActivityStateTracker stateTracker = getStateTracker(true);
        if (stateTracker != null) {
            stateTracker.onActivityResumed(this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private ActivityStateTracker getStateTracker(final boolean create) {
        if (stateTracker == null) {
            stateTracker = new ActivityStateTracker(this);
        }
        return stateTracker;
    }

    @Override
    public void setTheme(int resid) {
        try {
            // Exceptions thrown while setting the theme are printed and swallowed, leaving the
            // previous theme in place.
            super.setTheme(resid);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        try {
            // A Resources.NotFoundException from super.onCreate or the transition is caught; in
            // that case restored may stay false.
            super.onCreate(savedInstanceState);
            restored = savedInstanceState != null;
            if (transitionType != 0) {
                ActivityTransitions.applyForwardTransition(this, transitionType);
            }
        } catch (Resources.NotFoundException exception) {
            exception.printStackTrace();
        }
        if (resultCallbacks == null) {
            resultCallbacks = new SparseArray<>();
        }
    }

    @Override
    public void showMessage(final int category, final String tag) {
      if (!ensurePageHelper()) {
        return;
      }
      pageHelper.showMessage(category, tag);
    }

    @Override
    public void showMessage(final int category, final String tag, final int resCategory, final int resTag) {
      if (!ensurePageHelper()) {
        return;
      }
      pageHelper.showMessage(category, tag, resCategory, resTag);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An exact request-code listener wins; otherwise the DEFAULT_REQUEST_CODE listener gets
        // the call. For example, request 7 with no entry at 7 goes to the listener stored at 1001,
        // which still receives 7.
        if (resultCallbacks.get(requestCode) != null) {
            resultCallbacks.get(requestCode).onResult(requestCode, resultCode, data);
        } else {
            final OnActivityResultListener resultListener = resultCallbacks.get(OnActivityResultListener.DEFAULT_REQUEST_CODE);
            if (resultListener != null) {
                resultListener.onResult(requestCode, resultCode, data);
            }
        }
    }


    // stops through performStop() and then flushes pending pre-draw listeners
    @Override
    protected void onStop() {
        flushPreDraw(this);
    }

    public static abstract interface OnActivityResultListener {
        public final static int DEFAULT_REQUEST_CODE = 1001;
        /**
         * 处理onActivityResult回调
         */
        public void onResult(int requestCode, int resultCode, Intent resultData);
    }
}
