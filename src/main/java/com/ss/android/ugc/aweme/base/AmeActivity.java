/*
 * Base activity that adds shared lifecycle behaviour on top of AbsActivity. The first getIntent
 * call wraps the incoming intent with IntentProxy and stores it back. onCreate and onDestroy
 * register and unregister the activity on the default EventBus when isEventBusEnabled allows it.
 * onStart checks the stored theme mode and either recreates the activity or calls
 * onSettingsLoaded. A debug overlay follows the intent captured in onCreate or onNewIntent:
 * onResume adds it when DebugInfoHelper accepts that intent, and onPause removes it.
 * ActivityTracker's current activity is set in onResume and cleared in onPause.
 */
package com.ss.android.ugc.aweme.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.bytedance.ies.ugc.aha.util.ConfigChangeDispatcher;
import com.bytedance.ies.ugc.aha.util.ConfigChangeSwitch;
import com.bytedance.ies.ugc.aha.util.ConfigChangedListener;
import com.bytedance.ies.ugc.lifecycle.ActivityTracker;
import com.bytedance.ies.uikit.base.AbsActivity;
import com.bytedance.ies.uikit.base.TransitionAnims;
import com.bytedance.router.IntentProxy;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.ui.DebugInfoView;
import com.ss.android.ugc.aweme.base.utils.ActivityDelegate;
import com.ss.android.ugc.aweme.daynight.DayNightModeSetting;
import com.ss.android.ugc.aweme.daynight.DeepLinkSettings;
import com.ss.android.ugc.aweme.daynight.ThemeUtils;
import com.ss.android.ugc.aweme.framework.report.ExceptionReporter;
import com.ss.android.ugc.aweme.utils.NavigationBarKtKt;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Base activity that passes its intent through the router proxy. It also
 * provides some template methods to execute something in lifecycles.
 */
public class AmeActivity extends AbsActivity implements ActivityDelegate.ActivityCallbacks {
    /**
     * Starts at -1; onCreate sets it from the night-mode check, onStart passes it to
     * ThemeUtils.checkMode and then overwrites it with ThemeUtils.getCurrentMode().
     */
    protected int themeMode = -1;
    // intent whose debug info has not been shown yet
    private Intent pendingIntent;
    /**
     * Non-null only between addDebugView and removeDebugView; it is attached directly to the
     * window's decor view.
     */
    private DebugInfoView debugView;

    /**
     * Stays null unless shouldInitDelegate returns true during onCreate.
     */
    protected ActivityDelegate delegate;

    // called from onStart() when the theme did not require a recreate
    protected void onSettingsLoaded() {
    }

    /**
     * Read once in onCreate after super.onCreate; returning true builds the delegate through
     * initDelegate.
     */
    public boolean shouldInitDelegate() {
        return false;
    }

    /**
     * Read in onCreate to decide registration and again in onDestroy to decide unregistration on
     * the default EventBus.
     */
    public boolean isEventBusEnabled() {
        return false;
    }
    /* Override it if you have customized enter/exit transition animations. */
    public boolean hasCustomTransition() {
        // When true, the enter animation is applied before super.onCreate and the exit animation
        // right after super.finish.
        return false;
    }

    public void applyEnterTransition() {
        overridePendingTransition(TransitionAnims.openEnterAnim, TransitionAnims.openExitAnim);
    }

    public void applyExitTransition() {
        overridePendingTransition(TransitionAnims.closeEnterAnim, TransitionAnims.closeExitAnim);
    }

    @Override
    public boolean isDragEnabled() {
        return true;
    }

    /**
     * The same keys go to DebugInfoHelper both to decide whether to show the overlay and to build
     * it.
     */
    public String[] getTrackedKeys() {
        return DeepLinkSettings.getAllowList();
    }

    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void finish() {
        super.finish();
        if (hasCustomTransition()) {
            // overridePendingTransition must follow finish() so it replaces the closing animation.
            applyExitTransition();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared here so a paused activity is not reported as the current one.
        ActivityTracker.INSTANCE.setCurrentActivity(null);
        removeDebugView();
    }

    public void removeDebugView() {
        // Removal happens only on the main thread; a call from another thread leaves debugView
        // attached.
        if (debugView != null && isMainThread()) {
            ((ViewGroup) getWindow().getDecorView()).removeView(debugView);
            debugView = null;
        }
    }

    @Override
    public Intent getIntent() {
        Intent intent = super.getIntent();
        // Wraps only once: setIntent stores the proxied intent, so later calls see isProxied and
        // return the same object; a null intent passes through.
        if (intent != null && !IntentProxy.isProxied(intent)) {
            intent = IntentProxy.proxy(intent);
            setIntent(intent);
        }
        return intent;
    }

    public void initDelegate() {
        delegate = new ActivityDelegate(this);
        delegate.init();
        delegate.setCallbacks(this);
    }

    @Override
    protected void onDestroy() {
        EventBus bus = EventBus.getDefault();
        // The isRegistered check keeps an activity that never registered from being unregistered.
        if (isEventBusEnabled() && bus.isRegistered(this)) {
            bus.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        ActivityTracker.INSTANCE.setCurrentActivity(this);
        super.onResume();
        // pendingIntent is cleared only once shouldShow accepts it, so a rejected intent stays
        // until onNewIntent replaces it.
        if (DebugInfoHelper.shouldShow(pendingIntent, getTrackedKeys())) {
            addDebugView();
            pendingIntent = null;
        }
    }

    @Override
    protected void onStart() {
        // A CHANGING status recreates the activity, UNCHANGED runs onSettingsLoaded, and any other
        // status does neither; super.onStart runs in every case.
        int loadStatus = ThemeUtils.checkMode(this, themeMode);
        if (loadStatus == ES_NIGHT_MODE_CHANGING) {
            recreate();
        }

        super.onStart();
        themeMode = ThemeUtils.getCurrentMode();

        if (loadStatus == ES_NIGHT_MODE_UNCHANGED) {
            onSettingsLoaded();
        }
    }

    private void applyStatusBarStyle() {
        // Runs only on API 26 exactly; light navigation icons are requested when the resolved
        // bg_primary data is non-zero.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Window window = getWindow();
            TypedValue backgroundValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.bg_primary, backgroundValue, true);
            NavigationBarKtKt.setLightNavigationBarIcons(window, backgroundValue.data != 0);
        }
    }

    private void addDebugView() {
        if (pendingIntent != null && isMainThread()) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            // The overlay is built from pendingIntent; onResume clears that field afterwards.
            debugView = DebugInfoHelper.createView(pendingIntent, this, getTrackedKeys());
            decorView.addView(debugView);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent keeps returning the first intent and only the
        // debug overlay sees this one.
        pendingIntent = intent;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding after the content is set lets ButterKnife find the inflated views; the View
        // overload does the same.
        ButterKnife.bind(this);
        applyStatusBarStyle();
    }

    @Override
    public void onDragStateChanged(int type, View view) {

    }

    @Override
    public boolean shouldInterceptDrag(View drawView, View triggerView, float downX) {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        // The dispatcher runs before the per-activity listener post, and neither runs while the
        // switch is off.
        if (ConfigChangeSwitch.INSTANCE.isEnabled()) {
            ConfigChangeDispatcher.INSTANCE.dispatchConfigChange(config);
            ConfigChangedListener.postConfigChange(this, config);
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
        applyStatusBarStyle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (hasCustomTransition()) {
            applyEnterTransition();
        }
        super.onCreate(savedInstanceState);

        if (shouldInitDelegate()) {
            initDelegate();
        }
        ExceptionReporter.log("current page：" + getClass().getSimpleName());
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(this) && isEventBusEnabled()) {
            bus.register(this);
        }

        // Calling getIntent here triggers the proxy wrapping, so pendingIntent holds the proxied
        // intent.
        pendingIntent = getIntent();

        // Stores 1 in day mode and 0 in night mode for onStart's checkMode call.
        themeMode = !ThemeUtils.isNightMode() ? 1 : 0;
        // Only with the day/night setting at its default: if the resolved af9 colour differs from
        // EXPECTED_BG_PRIMARY_COLOR, one event is reported carrying that colour, the page name and
        // the uiMode.
        if (DayNightModeSetting.INSTANCE.getMode() == DayNightModeSetting.INSTANCE.getDefaultValue()) {
            int result = ContextCompat.getColor(this, R.color.af9);
            if (result != EXPECTED_BG_PRIMARY_COLOR) {
                Map<String, Object> map = new HashMap<>();
                map.put(KEY_BACKGROUND_COLOR, result);
                map.put(KEY_CURRENT_PAGE, this.getClass().getSimpleName());
                Configuration configuration = getResources().getConfiguration();
                map.put("uiMode", configuration.uiMode);
                EventReporter.reportEvent(EVENT_SHOW_ERROR_DAY, 1, new JSONObject(map));
            }
        }
    }

    private static final String EVENT_SHOW_ERROR_DAY = "douyin_show_error_day";
    private static final String KEY_BACKGROUND_COLOR = "bg_primary";
    private static final String KEY_CURRENT_PAGE = "current_page";

    private static final int EXPECTED_BG_PRIMARY_COLOR = 0xff161823;
    /**
     * Status codes compared against the value returned by ThemeUtils.checkMode in onStart.
     */
    private static final int ES_NIGHT_MODE_CHANGING = 1;
    private static final int ES_NIGHT_MODE_UNCHANGED = -1;
}
