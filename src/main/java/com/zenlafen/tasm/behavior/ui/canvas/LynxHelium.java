/*
 * A process-wide singleton for canvas setup. Effect settings pass straight through to a
 * LynxHeliumEffectInfo that it creates and wires to itself. init stores the context, the native
 * library loader and the error handler. The cache directory path and error reporting both depend
 * on init having run: before init, the path is null and errors are dropped.
 */
package com.zenlafen.tasm.behavior.ui.canvas;

import android.content.Context;
import com.zenlafen.tasm.INativeLibraryLoader;
import com.zenlafen.tasm.LynxError;
import com.zenlafen.tasm.base.LLog;

/**
 * The canvas provider: keeps the effect settings and the app's cache directory, and reports
 * whether it was set up.
 */
public class LynxHelium {
    private static final String TAG = "LynxHelium";
    /**
     * Created eagerly when the class loads, so every caller shares one effect-info object and one
     * init state.
     */
    private static final LynxHelium INSTANCE = new LynxHelium();

    public interface ErrorHandler {
        void onReceivedError(LynxError error);
    }

    private final LynxHeliumEffectInfo effectInfo = new LynxHeliumEffectInfo();
    private Context context;
    private INativeLibraryLoader loader;
    private ErrorHandler errorHandler;
    private boolean initSuccess;

    private LynxHelium() {
        // The effect info gets a reference back to this singleton during construction, before any
        // init call has set a context or a handler.
        effectInfo.init(this);
    }

    public static LynxHelium getInstance() {
        return INSTANCE;
    }

    public void setSmashUrlFallback(String url, boolean checkSettings) {
        effectInfo.setSmashUrlFallback(url, checkSettings);
    }

    public void setEffectLibraryUrlFallback(String url, boolean checkSettings) {
        effectInfo.setEffectLibraryUrlFallback(url, checkSettings);
    }

    public void useExternalEffectLibrary(String externalLibraryCacheDir, boolean autoUpdateLibrary) {
        effectInfo.setUseExternalEffectLibrary(externalLibraryCacheDir, autoUpdateLibrary);
    }

    public void init(Context context, INativeLibraryLoader loader, ErrorHandler errorHandler, Object options) {
        // Keeping the application context, when one exists, stops the long-lived singleton from
        // holding on to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.loader = loader;
        this.errorHandler = errorHandler;
        // Set on every call without any check, so a second init replaces the stored context,
        // loader and handler and still reports success.
        initSuccess = true;
        LLog.d(TAG, "helium init");
    }

    public boolean isHeliumInitSuccess() {
        return initSuccess;
    }

    /**
     * Returns null until init has stored a context.
     */
    public String getCacheDirAbsolutePath() {
        return context == null ? null : context.getCacheDir().getAbsolutePath();
    }

    public LynxHeliumEffectInfoInterface getEffectInfo() {
        return effectInfo;
    }

    /**
     * Errors reported before init, or with a null handler, are dropped silently.
     */
    void reportError(LynxError error) {
        if (errorHandler != null) errorHandler.onReceivedError(error);
    }
}
