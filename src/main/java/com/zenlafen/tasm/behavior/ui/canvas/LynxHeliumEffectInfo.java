/*
 * Holds the effect library settings and download urls, and acts as SmashModelDownloader's url
 * handler. init must run first: it stores a weak reference to the owning LynxHelium, resets every
 * field, marks the library ready and registers this instance with the downloader.
 * setUseExternalEffectLibrary clears readiness, so validateLibrary then downloads the shared
 * object into a cache directory and hands its path to Helium; backendPreloadLibrary runs that
 * download on a new thread. Each url getter takes a settings value when its check flag is set, but
 * urlFromSettings returns null, so the configured fallback is returned.
 */
package com.zenlafen.tasm.behavior.ui.canvas;

import android.text.TextUtils;

import com.he.lynx.Helium;
import com.he.lynx.effect.SmashModelDownloader;
import com.zenlafen.tasm.base.LLog;

import java.lang.ref.WeakReference;

// 管理effect相关信息
public class LynxHeliumEffectInfo implements SmashModelDownloader.IUrlHandler, LynxHeliumEffectInfoInterface {
    private static final String TAG = "LynxHelium";
    /**
     * Weak, so this object does not keep the owner alive; get() can return null, which
     * validateLibrary and libraryCacheDir check.
     */
    WeakReference<LynxHelium> weakLynxHelium;
    /**
     * Volatile because the preload thread and calling threads both read and write these flags.
     */
    volatile boolean libraryReady;
    volatile boolean libraryIsDownloading;

    boolean useExternalLibrary;
    String externalLibraryCacheDir;

    String smashUrlFallback;
    String baseUrlFallback;
    boolean smashUrlCheckSettings;
    boolean baseUrlCheckSettings;

    String effectAppId;
    String effectResourceDownloadUrlFallback;
    boolean effectResourceDownloadUrlCheckSettings;

    boolean useLocalEffectPlatformAndRender;

    // Settings lookup is not available here, so callers always fall back to the configured urls.
    String urlFromSettings(String settingKey) {
        return null;
    }

    public LynxHeliumEffectInfo() {}

    /**
     * Call before anything that reads weakLynxHelium: libraryCacheDir dereferences it whenever no
     * external cache dir is set.
     */
    public void init(LynxHelium lh) {
        weakLynxHelium = new WeakReference<LynxHelium>(lh);

        externalLibraryCacheDir = null;

        smashUrlFallback = null;
        baseUrlFallback = null;

        effectAppId = null;
        effectResourceDownloadUrlFallback = null;

        effectResourceDownloadUrlCheckSettings = true;
        smashUrlCheckSettings = true;
        baseUrlCheckSettings = true;

        libraryIsDownloading = false;

        useExternalLibrary = false;
        // Default state is the local platform and render, so validateLibrary returns true at once
        // until setUseExternalEffectLibrary clears this flag.
        libraryReady = true;

        // Static field, so the most recently initialised instance handles urls for every download.
        SmashModelDownloader.mUrlHandler = this;

        useLocalEffectPlatformAndRender = true;
        SmashModelDownloader.mUseVersionForEffectRender = true;
    }

    @Override
    public boolean validateLibrary(boolean allowDownload) {
        if (libraryReady) {
            LLog.d(TAG, "has effect library ");
            return true;
        }
        // Raised during the blocking request so that backendPreloadLibrary does not start a second
        // download meanwhile.
        libraryIsDownloading = true;

        String libraryPath = libraryCacheDir();
        String base = null;
        if (allowDownload) {
            // Only pass a download base when downloading is allowed.
            base = libraryBaseUrl();
        }
        // With allowDownload false, base is null. On failure libraryReady stays false, so the next
        // call tries again.
        boolean success = SmashModelDownloader.requestResource(
                "liblynxeffect-smash.default.ndk21-4.7.0.so", libraryPath, 3111364, null, base);

        libraryIsDownloading = false;

        if (!success) {
            LLog.d(TAG, "has effect library " + libraryPath);
            return false;
        }
        libraryReady = true;
        LynxHelium owner = weakLynxHelium.get();
        // The path is pushed to Helium only while the owner is still reachable and its Helium init
        // has succeeded.
        if (owner != null && owner.isHeliumInitSuccess()) {
            updateEffectPathToHelium();
        }
        return true;
    }

    String libraryCacheDir() {
        // For example, an external dir "/sdcard/fx" gives "/sdcard/fx/". Otherwise the result is
        // the owner's cache dir plus "/com.he.lynx.effect/", or null when the owner is gone or has
        // no cache dir.
        if (!TextUtils.isEmpty(externalLibraryCacheDir)) {
            return externalLibraryCacheDir + "/";
        }
        LynxHelium owner = weakLynxHelium.get();
        if (owner != null) {
            String cacheDir = owner.getCacheDirAbsolutePath();
            if (cacheDir != null) {
                return cacheDir + "/com.he.lynx.effect/";
            }
        }
        return null;
    }

    @Override
    public void updateEffectPathToHelium() {
        // Nothing is set while the local platform is in use, since no external library applies
        // then.
        if (useExternalLibrary) {
            Helium.setLiteExternalEffectLibraryPath(libraryCacheDir() + "liblynxeffect-smash.default.ndk21-4.7.0.so");
        }
    }

    @Override
    public void setUseExternalEffectLibrary(String externalLibraryCacheDir, boolean autoUpdateLibrary) {
        this.useExternalLibrary = true;
        this.libraryReady = false;
        this.externalLibraryCacheDir = externalLibraryCacheDir;
        // Passing false leaves libraryReady false as set above, because only true resets the
        // library state.
        setUseLocalEffectPlatformAndRender(false);
    }

    @Override
    public void setEffectLibraryUrlFallback(String url, boolean checkSettings) {
        this.baseUrlFallback = url;
        this.baseUrlCheckSettings = checkSettings;
    }

    String libraryBaseUrl() {
        // With the check flag set, a non-empty settings url would win; since urlFromSettings
        // yields null, the fallback is always returned, and a null fallback only logs a warning.
        if (baseUrlCheckSettings) {
            String url = urlFromSettings("EFFECT_LIBRARY_DOWNLOAD_BASE");
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        if (baseUrlFallback == null) {
            LLog.w(TAG,
                    "!!! EffectInfo baseUrlFallback is null, please call setEffectLibraryUrlFallback before "
                            + "usage !!!");
        }
        return baseUrlFallback;
    }

    @Override
    public void setSmashUrlFallback(String url, boolean checkSettings) {
        this.smashUrlFallback = url;
        this.smashUrlCheckSettings = checkSettings;
    }

    @Override
    public String smashBaseUrl() {
        if (smashUrlCheckSettings) {
            String url = urlFromSettings("SMASH_DOWNLOAD_BASE");
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        if (smashUrlFallback == null) {
            LLog.w(TAG, "!!! EffectInfo smashUrlFallback is null, please call setSmashUrlFallback before usage!!!");
        }
        return smashUrlFallback;
    }

    @Override
    public void setEffectResourceDownloadInfo(
            String appId, String downloadPath, boolean effectResourceDownloadUrlCheckSettings) {
        this.effectAppId = appId;
        this.effectResourceDownloadUrlFallback = downloadPath;
        this.effectResourceDownloadUrlCheckSettings = effectResourceDownloadUrlCheckSettings;
    }

    @Override
    public String getEffectResourceDownloadUrl() {
        // Same lookup order as libraryBaseUrl: a settings url first, then the fallback from
        // setEffectResourceDownloadInfo.
        if (effectResourceDownloadUrlCheckSettings) {
            String url = urlFromSettings("EFFECT_RESOURCE_DOWNLOAD_BASE");
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        if (effectResourceDownloadUrlFallback == null) {
            LLog.w(TAG,
                    "!!! EffectInfo effectResourceDownloadUrlFallback is null, please call "
                            + "setEffectDownloadUrlFallback before usage !!!");
        }
        return effectResourceDownloadUrlFallback;
    }

    @Override
    public String getEffectAppId() {
        return effectAppId;
    }

    @Override
    public boolean getUseLocalEffectPlatformAndRender() {
        return useLocalEffectPlatformAndRender;
    }

    @Override
    public void setUseLocalEffectPlatformAndRender(boolean useLocalEffectPlatformAndRender) {
        this.useLocalEffectPlatformAndRender = useLocalEffectPlatformAndRender;
        // Keeps the downloader's static flag matching this instance's choice.
        com.he.lynx.effect.SmashModelDownloader.mUseVersionForEffectRender = useLocalEffectPlatformAndRender;
        // Switching back to local drops the external library and marks it ready; passing false
        // changes neither.
        if (useLocalEffectPlatformAndRender) {
            // the local platform and render need no external library
            useExternalLibrary = false;
            libraryReady = true;
        }
    }

    @Override
    public void backendPreloadLibrary() {
        // No thread is started while a download is running or when there is no base url to
        // download from.
        if (libraryIsDownloading) {
            return;
        }
        if (TextUtils.isEmpty(libraryBaseUrl())) {
            return;
        }
        // download so in background
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Locking the instance serialises preload threads, and the flag is checked again
                // inside the lock in case another download started after the first check.
                synchronized (LynxHeliumEffectInfo.this) {
                    if (!libraryIsDownloading) {
                        LLog.d(TAG, "Start to preload effect library ");
                        validateLibrary(true);
                    }
                }
            }
        }).start();
    }
}
