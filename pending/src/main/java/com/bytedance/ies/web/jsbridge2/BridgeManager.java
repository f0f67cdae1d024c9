/*
 * Builds one bridge instance from a BridgeConfig and tears it down again. Helpers used by every
 * instance (session provider, monitor factory, color value and event filter) come from static
 * Singleton holders, each of whose create() reads from BridgeEnvironment. The constructor picks a
 * BridgeDelegate, initialises it with the config and an optional monitor, and records the config's
 * release listener. release() later shuts the delegate down and notifies that listener.
 */
package com.bytedance.ies.web.jsbridge2;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BridgeManager {

    static final Singleton<SessionProvider> sessionSingleton = new Singleton() {
        protected SessionProvider newInstance() {
            return BridgeEnvironment.getSessionProvider();
        }

        @Override
        protected Object create() {
            return newInstance();
        }
    };
    /**
     * create() returns null when BridgeEnvironment has no MonitorConfig, so results of get() must
     * be null-checked, as the constructor does.
     */
    static final Singleton<MonitorFactory> bridgeSingleton = new Singleton() {
        @Override
        protected Object create() {
            return newInstance();
        }

        protected MonitorFactory newInstance() {
            MonitorConfig conf = BridgeEnvironment.getMonitorConfig();
            if (conf != null) {
                return new MonitorFactory(conf);
            } else {
                return null;
            }
        }
    };
    static Singleton<ColorValue> monitorSingleton = new Singleton() {
        protected ColorValue newInstance() {
            return BridgeEnvironment.getColorValue();
        }

        @Override
        protected Object create() {
            return newInstance();
        }
    };
    private static final Object lock = new Object();
    /**
     * Shared by all instances; a CopyOnWriteArrayList lets readers iterate while other threads
     * append, with no locking.
     */
    public static List<TimeLineEvent> timeLineEvents = new CopyOnWriteArrayList<>();

    /**
     * Predicate over bridge calls; the instance in use comes from jsonSingleton.
     */
    public interface EventFilter {
        boolean accept(BridgeCall e);
    }

    static final Singleton<EventFilter> jsonSingleton = new Singleton() {
        protected EventFilter newInstance() {
            return BridgeEnvironment.getEventFilter();
        }

        @Override
        protected Object create() {
            return newInstance();
        }
    };

    /**
     * Holds the config's release listener, which may be null; release() skips null entries.
     */
    private final List<ReleaseListener> listeners = new ArrayList<ReleaseListener>();
    /**
     * Volatile so a release finished on one thread is seen by later release() calls on other
     * threads.
     */
    private volatile boolean released = false;
    @NonNull
    private final BridgeConfig config;
    @NonNull
    private final BridgeDelegate delegate;
    /**
     * Null when the config supplied its own delegate instead of a WebView.
     */
    @Nullable
    private final WebView webView;

    @NonNull
    BridgeConfig getConfig() {
        return config;
    }

    @NonNull
    BridgeDelegate getDelegate() {
        return delegate;
    }


    // 销毁bridge
    public void release() {
        // A call made after the flag is set returns here, so the delegate and listeners are not
        // released a second time.
        if (released) {
            return;
        }
        delegate.release();
        // The flag is set only after delegate.release() returns; if that throws, the flag stays
        // false and no listener is notified.
        released = true;
        for (ReleaseListener o : listeners) {
            if (o != null) {
                o.onRelease();
            }
        }
    }

    public static BridgeConfig createConfig(@NonNull WebView webView) {
        return new BridgeConfig(webView);
    }

    BridgeManager(BridgeConfig config) {
        this.config = config;
        TimeLineEvent.Builder.create()
                .put(TimeLineEvent.Key.ENABLE_MONITOR,this.config.monitorEnabled)
                .put(TimeLineEvent.Key.HAS_MONITOR_FACTORY, bridgeSingleton.get() != null)
                .put(TimeLineEvent.Key.MONITOR_TAG, this.config.monitorTag);
        // Example: if monitorEnabled is true but no MonitorConfig exists, bridgeSingleton.get() is
        // null, the monitor is null, and the delegate is still initialised with it.
        Monitor slardarMonitor = (this.config.monitorEnabled && bridgeSingleton.get() != null) ?
                bridgeSingleton.get().createMonitor(this.config.monitorContext, this.config.monitorTag) : null;
        // a WebView gets its own delegate, otherwise the configured one is used
        if (config.webView != null) {
            delegate = new WebViewDelegate();
        } else {
            delegate = config.delegate;
        }
        // The delegate must accept a null monitor here.
        delegate.init(config, slardarMonitor);
        webView = config.webView;
        // config.releaseListener may be null; release() tolerates that.
        this.listeners.add(config.releaseListener);
        ClassBoundAdapter.configure(this.config.classBoundOption);
        GlobalSettings.apply(this.config.globalOption);
    }
}
