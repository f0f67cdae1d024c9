package com.bytedance.mira.plugin;

import android.os.Handler;

import com.bytedance.mira.log.MiraLog;

import java.util.concurrent.BlockingQueue;

/**
 * Takes plugin apks off the install queue. Plugins are not loaded into this host, so each one is
 * only reported to the listener as refused; the loop ends when the queue is empty.
 */
public class PluginLoadTask implements Runnable {
    private final BlockingQueue<PluginInstallTask> queue;
    private final Handler mainHandler;
    private final PluginManager.PluginEventListener listener;

    public PluginLoadTask(BlockingQueue<PluginInstallTask> queue, Handler mainHandler,
                          PluginManager.PluginEventListener listener) {
        this.queue = queue;
        this.mainHandler = mainHandler;
        this.listener = listener;
    }

    @Override
    public void run() {
        PluginInstallTask task;
        while ((task = queue.poll()) != null) {
            final Plugin plugin = PluginManager.getInstance().getPlugin(task.packageName);
            if (plugin != null) {
                plugin.pendingInstallCount.decrementAndGet();
            }
            MiraLog.w("mira/install", "PluginLoadTask plugin loading is not available, skipped " + task.apkFile);
            if (listener != null) {
                final String pkgName = task.packageName;
                mainHandler.post(() -> listener.onPluginEvent(plugin, pkgName, "install_refused"));
            }
        }
    }
}
