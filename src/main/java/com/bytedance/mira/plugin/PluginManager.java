/*
 * Keeps the host's declared plugins, read once from the plugins.json asset, restores each plugin's
 * install status, and installs plugin files in the background. initialize runs loadPlugins, then
 * scanPluginDirs, then schedulePluginDeletion. Lookups go through getPlugin and getPlugins, which
 * parse the asset lazily if it has not been read yet. Persistent install state lives in
 * InstallStateStore. Files found in the download directories, or passed to installPluginApk,
 * become PluginInstallTasks in a priority queue that PluginLoadTask workers drain.
 */
package com.bytedance.mira.plugin;

import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.mira.MiraFacade;
import com.bytedance.mira.MiraManager;
import com.bytedance.mira.core.InstallStateStore;
import com.bytedance.mira.helper.ExecutorHelper;
import com.bytedance.mira.helper.PluginPathUtils;
import com.bytedance.mira.helper.ProcessUtils;
import com.bytedance.mira.log.MiraLog;
import com.bytedance.mira.log.MiraTracer;
import com.bytedance.mira.pm.parser.PackageInfoParser;
import com.bytedance.mira.util.FileHelper;
import com.bytedance.mira.util.MetaDataUtils;
import com.bytedance.mira.util.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 插件管理器
 */
public class PluginManager {

    /**
     * Null until parsing succeeds; after that it maps package name to Plugin and holds only
     * entries that passed isValid.
     */
    private volatile Map<String, Plugin> plugins;
    /**
     * Stays -1 unless the app's UPDATE_VERSION_CODE meta-data is present.
     */
    private int updateVersionCode = -1;
    private volatile boolean loaded;
    private ExecutorService installExecutor;
    /**
     * Filled during parsing and never cleared here.
     */
    private Set<String> preinstalledPackages = new HashSet<>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // tasks with the lower priority value are taken first
    private final PriorityBlockingQueue<PluginInstallTask> installQueue =
            new PriorityBlockingQueue<>(10, new Comparator<PluginInstallTask>() {
                @Override
                public int compare(PluginInstallTask o1, PluginInstallTask o2) {
                    // A task with priority 1 compared with one of priority 3 gives -2, so the
                    // priority 1 task leaves the queue first.
                    return o1.priority - o2.priority;
                }
            });

    public interface PluginEventListener {
        void onPluginEvent(Plugin plugin, String pkgName, String event);
    }

    /**
     * Passed to every PluginLoadTask at the moment scanPluginDirs starts the workers.
     */
    private PluginEventListener installListener;
    private PluginHookManager hookManager = new PluginHookManager(mainHandler);

    public int getUpdateVersionCode() {
        return updateVersionCode;
    }

    public void initialize() {
        // loadPlugins must run first so the plugin map exists when scanPluginDirs queues files and
        // looks up their priority.
        loadPlugins();
        scanPluginDirs();
        schedulePluginDeletion();
    }

    private static volatile PluginManager instance = null;

    /**
     * Double-checked locking on a volatile field creates exactly one instance, even when several
     * threads make the first call at once.
     */
    public static PluginManager getInstance() {
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }

    public List<Plugin> getPlugins() {
        if (plugins == null) {
            parsePluginsJson();
        }
        // Returns a new list each time, so callers can change it without touching the map.
        return plugins != null ? new ArrayList<>(plugins.values()) : new ArrayList<Plugin>();
    }

    private void schedulePluginDeletion() {
        // schedule delete plugin after 120s
        boolean delaySchedule = ProcessUtils.isMainProcess(MiraFacade.getAppContext())
                && MiraManager.getInstance().getMiraParam().isEnableDeleteUndeclaredPlugin();
        if (delaySchedule) {
            // One-shot task; it runs only in the main process and only when deleting undeclared
            // plugins is enabled.
            ExecutorHelper.scheduledExecutor.schedule(new PluginDeleteTask(), 120, TimeUnit.SECONDS);
            MiraLog.i("mira/init", "PluginManager schedule delete plugin after 120s");
        }
    }

    private void scanPluginDirs() {
        // 该子进程默认不加载插件
        if (!ProcessUtils.isMainProcess(MiraFacade.getAppContext())) {
            return;
        }
        // The download directory is always scanned; the outer directory is scanned only when its
        // path is non-empty.
        listPluginFiles(new File(PluginPathUtils.getPluginDownloadDir()));
        String outerDirPath = PluginPathUtils.getOuterDir();
        if (!TextUtils.isEmpty(outerDirPath)) {
            listPluginFiles(new File(outerDirPath));
        }
        // Starts as many PluginLoadTask workers as the configured thread count, all taking from
        // the shared installQueue. Files queued by the scans above are waiting before any worker
        // starts.
        int threadCount = MiraManager.getInstance().getMiraParam().getInstallThreads();
        if (installExecutor == null) {
            installExecutor = ExecutorHelper.newFixedExecutor(threadCount);
        }
        for (int i = 0; i < threadCount; ++i) {
            installExecutor.execute(new PluginLoadTask(installQueue, mainHandler, installListener));
        }
    }

    /**
     * Being synchronized, together with the null check, means concurrent first callers parse only
     * once. A failed asset read returns with plugins still null, so the next getPlugin or
     * getPlugins call tries again.
     */
    private synchronized void parsePluginsJson() {
        if (plugins != null) {
            return;
        }
        String jsonString;
        try {
            InputStream inputStream = MiraFacade.getAppContext().getAssets().open("plugins.json");
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            StreamUtils.copy(inputStream, outputStream);
            jsonString = outputStream.toString();
            MiraLog.v("mira/init", "PluginManager parsePluginsJson, read plugins.json, content=...");
        } catch (Exception e) {
            MiraLog.e("mira/init", "PluginManager parsePluginsJson read plugins.json failed.", e);
            return;
        }
        try {
            // The map is built locally and published with a single assignment, so readers never
            // see a half-filled map. A package name that appears twice keeps its later entry.
            Map<String, Plugin> map = new ConcurrentHashMap<>();
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                Plugin plugin = new Plugin(obj);
                if (plugin.isValid()) {
                    map.put(plugin.packageName, plugin);
                }
                // Preinstalled names are recorded even for entries that fail isValid. A JSON error
                // partway through leaves plugins null, while the names already added remain in the
                // set.
                if (plugin.isPreinstalled()) {
                    preinstalledPackages.add(plugin.packageName);
                }
            }
            this.plugins = map;
            MiraLog.i("mira/init", "PluginManager parsePluginsJson, plugins=["
                    + (plugins != null ? plugins.size() : 0) + "]");
        } catch (Exception e) {
            MiraLog.e("mira/init", "PluginManager parsePluginsJson failed.", e);
        }
    }

    public synchronized void loadPlugins() {
        // loaded is set only at the very end, so a call that throws midway runs again in full the
        // next time.
        if (loaded) {
            return;
        }
        MiraTracer tracer = MiraTracer.begin("mira/init", "PluginManager", "loadPlugins");
        Object value = MetaDataUtils.getMetaData(MiraFacade.getAppContext(), "UPDATE_VERSION_CODE");
        if (value != null) {
            updateVersionCode = (Integer) value;
        }
        // parse plugins.json
        if (plugins == null) {
            parsePluginsJson();
        }
        tracer.mark("parsePluginsJson");
        // load install state
        List<Plugin> plugins = getPlugins();
        boolean appInstalledNewVersion = InstallStateStore.getInstance().isAppUpdated();
        boolean updatePlugin = InstallStateStore.getInstance().shouldUpdatePlugins(updateVersionCode);
        boolean recoverPackage = InstallStateStore.getInstance().shouldRecover();
        for (Plugin plugin : plugins) {
            plugin.setAppUpdated(appInstalledNewVersion);
            plugin.readInstallState();
            int originalStatus = plugin.getLastStatus();
            // A plugin whose stored state is still valid keeps its last status. Otherwise its
            // stored state is reset and its status becomes 0.
            if (plugin.isInstallValid(originalStatus, updateVersionCode, updatePlugin, recoverPackage)) {
                plugin.changeStatus(originalStatus, 4);
            } else {
                plugin.resetInstallState();
                originalStatus = 0;
            }
            plugin.setStatus(originalStatus);
            MiraLog.i("mira/init", "PluginManager loadPlugins result=" + plugin);
        }
        // update stored versionCode
        InstallStateStore.getInstance().saveVersionCode(updateVersionCode);
        if (ProcessUtils.isMainProcess(MiraFacade.getAppContext())) {
            // Only the main process watches for install-state changes.
            InstallStateStore.getInstance().watchInstallState();
        }
        tracer.mark("loadInstallState");
        loaded = true;
    }

    public boolean isPreinstalled(String packageName) {
        // Does not trigger parsing, so it returns false until plugins.json has been parsed.
        return preinstalledPackages.contains(packageName);
    }

    public void startHook(String pkgName) {
        hookManager.startHook(pkgName);
    }

    public boolean isHooked(String pkgName) {
        return hookManager.isHooked(pkgName);
    }

    public boolean isPluginFailed(String pkgName) {
        Plugin plugin = getPlugin(pkgName);
        // Status 8 is the only value reported as failed.
        return plugin != null && plugin.status == 8;
    }

    private void listPluginFiles(File dir) {
        MiraLog.i("mira/init", "PluginManager listPluginDownloadDir, dir = " + dir);
        // The filter is used only for its side effects and always returns false. Matching .apk,
        // .so and .jar files are queued for install, and any other entry is deleted. If the
        // directory does not exist, listFiles returns null without calling the filter.
        dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File subFile) {
                if (subFile != null && (subFile.getName().endsWith(".apk")
                        || subFile.getName().endsWith(".so")
                        || subFile.getName().endsWith(".jar"))) {
                    installPluginApk(subFile);
                } else {
                    FileHelper.delete(subFile);
                    MiraLog.w("mira/init", "PluginManager installPluginDir deleted : " + subFile);
                }
                return false;
            }
        });
    }

    public Plugin getPlugin(String pkgName) {
        // A null name returns null before any parsing is done.
        if (pkgName == null) {
            return null;
        }
        if (plugins == null) {
            parsePluginsJson();
        }
        return plugins != null ? plugins.get(pkgName) : null;
    }

    public boolean isPluginUsable(String pkgName) {
        Plugin plugin = getPlugin(pkgName);
        if (plugin == null) {
            return false;
        }
        return plugin.isUsable();
    }

    public void markPluginDeleted(String pkgName) {
        // Undeclared packages are ignored. A declared one is only marked deleted in
        // InstallStateStore, and its files are left untouched here.
        Plugin plugin = getPlugin(pkgName);
        if (plugin == null) {
            return;
        }
        InstallStateStore.getInstance().markDeleted(pkgName);
        MiraLog.w("mira/install", "PluginManager mark deleted : " + pkgName);
    }

    public void installPluginApk(File pluginApk) {
        if (pluginApk != null) {
            PackageInfo info = PackageInfoParser.parse(pluginApk);
            if (info != null) {
                PluginInstallTask task = new PluginInstallTask();
                task.packageName = info.packageName;
                task.versionCode = info.versionCode;
                task.apkFile = pluginApk;
                Plugin plugin = getPlugin(task.packageName);
                if (plugin != null) {
                    if (plugin.isUsable()) {
                        // A plugin that is not yet usable gets priority 1 and is installed before
                        // an update to a usable plugin, which gets priority 3.
                        task.priority = 3;
                    } else {
                        task.priority = 1;
                    }
                    // The pending count is raised before the task is queued, so it already
                    // includes the task when a worker picks it up.
                    plugin.pendingInstallCount.incrementAndGet();
                    MiraLog.i("mira/install", "PluginManager add pluginApk in queue : " + pluginApk);
                    installQueue.add(task);
                    return;
                }
            }
        }
        // Reached for a null file, an unparseable file or an undeclared package. The file is not
        // queued, and it is not deleted here.
        MiraLog.w("mira/install", "PluginManager pluginApk is null : " + pluginApk);
    }
}
