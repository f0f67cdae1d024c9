// Stand-in for the update SDK's engine: asks the update server (the local server stand-in) for the newest version, keeps what it answers, downloads the apk over HTTP and hands it to the installer.
package com.ss.android.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.ttnet.LocalHost;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UpdateHelper {
    private static final String TAG = "UpdateHelper";
    /** The update server's check endpoint; the host is replaced by the local server stand-in. */
    public static final String CHECK_URL = "https://backend.example/check_version/v6/";
    private static final UpdateHelper INSTANCE = new UpdateHelper();

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "update-helper");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<j> listeners = new CopyOnWriteArrayList<>();

    private volatile int currentVersionCode;
    private volatile int latestVersionCode;
    private volatile String versionName = "";
    private volatile String title = "";
    private volatile String whatsNew = "";
    private volatile String updateButtonText = "";
    private volatile String downloadUrl;
    private volatile boolean forceUpdate;
    private volatile int latency;
    private volatile boolean downloading;
    private volatile boolean cancelled;
    private volatile File downloadedApk;
    private volatile boolean checkRealVersion;

    public static UpdateHelper getInstance() {
        return INSTANCE;
    }

    private static AppCommonContext commonContext() {
        IUpdateConfig config = ServiceManager.getService(IUpdateConfig.class);
        q updateConfig = config == null ? null : config.getUpdateConfig();
        return updateConfig == null ? null : updateConfig.getCommonContext();
    }

    /** Asks the server for the newest version; the listener hears 1 (newer out), -2 (up to date) or -1 (failed). */
    void check(j listener, boolean auto) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
        worker.execute(() -> {
            final int result = fetch(auto);
            mainHandler.post(() -> {
                for (j l : listeners) {
                    l.a(result);
                }
            });
        });
    }

    /** Asks the server for the newest version on the calling thread: 1 (newer out), -2 (up to date) or -1 (failed). */
    int fetch(boolean auto) {
        try {
            AppCommonContext app = commonContext();
            currentVersionCode = app == null ? 0 : app.getUpdateVersionCode();
            HttpUrl url = HttpUrl.get(LocalHost.rewrite(CHECK_URL)).newBuilder()
                    .addQueryParameter("aid", app == null ? "" : String.valueOf(app.getAid()))
                    .addQueryParameter("channel", app == null ? "" : app.getChannel())
                    .addQueryParameter("device_id", app == null ? "" : app.getDeviceId())
                    .addQueryParameter("update_version_code", String.valueOf(currentVersionCode))
                    .addQueryParameter("auto", auto ? "1" : "0")
                    .build();
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IllegalStateException("HTTP " + response.code());
                }
                JSONObject data = new JSONObject(body.string()).optJSONObject("data");
                keep(data == null ? new JSONObject() : data);
            }
            return m() ? 1 : -2;
        } catch (Exception e) {
            Log.w(TAG, "version check failed", e);
            return -1;
        }
    }

    private void keep(JSONObject data) {
        latestVersionCode = data.optInt("update_version_code", data.optInt("real_version_code", 0));
        versionName = data.optString("version_name", "");
        title = data.optString("title", "");
        whatsNew = data.optString("whats_new", "");
        updateButtonText = data.optString("update_button_text", "");
        downloadUrl = data.optString("download_url", null);
        forceUpdate = data.optInt("force_update", 0) == 1;
        latency = data.optInt("latency", 0);
    }

    void removeListener(j listener) {
        listeners.remove(listener);
    }

    void cancelDownload() {
        cancelled = true;
    }

    int getLatency() {
        return latency;
    }

    String getDownloadUrl() {
        return downloadUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getWhatsNew() {
        return whatsNew;
    }

    public String getUpdateButtonText() {
        return updateButtonText;
    }

    /** Marks that the next answer is for the real (not the pre-release) version. */
    public void d(boolean real) {
        checkRealVersion = real;
    }

    /** Whether a newer version is out. */
    public boolean m() {
        return latestVersionCode > currentVersionCode;
    }

    /** Whether the newer version must be installed. */
    public boolean p() {
        return forceUpdate && m();
    }

    /** The newer version's code. */
    public int e() {
        return latestVersionCode;
    }

    /** The version code shown in the dialog. */
    public int X() {
        return latestVersionCode;
    }

    /** Whether a dialog can be shown for what is known. */
    public boolean k() {
        return m();
    }

    /** Whether the newer apk can be downloaded. */
    public boolean l() {
        return downloadUrl != null && !downloadUrl.isEmpty();
    }

    /** Whether the newer apk is downloaded and ready to install. */
    public boolean R() {
        return z() != null;
    }

    /** The downloaded apk of the newer version, or null. */
    public File z() {
        File apk = downloadedApk;
        return apk != null && apk.isFile() ? apk : null;
    }

    /** The user asked for the update. */
    public void b() {
        Log.d(TAG, "update confirmed for " + latestVersionCode);
    }

    /** The downloaded apk is about to be installed. */
    public void c() {
        Log.d(TAG, "installing " + downloadedApk);
    }

    /** The user put the update off. */
    public void N() {
        Log.d(TAG, "update put off");
    }

    public void f(boolean auto) {
        Log.d(TAG, "dialog shown, auto=" + auto);
    }

    public void h(boolean auto) {
        Log.d(TAG, "dialog confirmed, auto=" + auto);
    }

    public void i(boolean auto) {
        Log.d(TAG, "dialog closed, auto=" + auto);
    }

    /** Installs the downloaded apk. */
    public void a(Context context) {
        File apk = z();
        if (apk != null) {
            a(context, apk);
        }
    }

    /** Hands an apk to the system installer. */
    public void a(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w(TAG, "no installer for " + apk, e);
        }
    }

    /** Downloads the newer apk; the listeners hear its start, progress and result. */
    public void K() {
        final String url = downloadUrl;
        final AppCommonContext app = commonContext();
        if (downloading || url == null || app == null) {
            return;
        }
        downloading = true;
        cancelled = false;
        final File dir = new File(app.getContext().getCacheDir(), "update");
        worker.execute(() -> {
            boolean success = false;
            File target = new File(dir, "update-" + latestVersionCode + ".apk");
            File tmp = new File(dir, target.getName() + ".tmp");
            try {
                dir.mkdirs();
                try (Response response = client.newCall(new Request.Builder().url(LocalHost.rewrite(url)).build()).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        throw new IllegalStateException("HTTP " + response.code());
                    }
                    final int total = (int) body.contentLength();
                    final String etag = response.header("ETag");
                    mainHandler.post(() -> {
                        for (j l : listeners) {
                            l.a(total, etag, false);
                        }
                    });
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        int done = 0;
                        while (!cancelled && (n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            final int current = done;
                            mainHandler.post(() -> {
                                for (j l : listeners) {
                                    l.a(current, total, false);
                                }
                            });
                        }
                    }
                }
                success = !cancelled && tmp.renameTo(target);
                if (success) {
                    downloadedApk = target;
                }
            } catch (Exception e) {
                Log.w(TAG, "download failed", e);
            } finally {
                downloading = false;
                final boolean result = success;
                mainHandler.post(() -> {
                    for (j l : listeners) {
                        l.a(result, false);
                    }
                });
            }
        });
    }
}
