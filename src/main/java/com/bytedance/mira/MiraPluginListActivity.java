/*
 * Shows a debug screen listing plugins, one row each with package name, type, version and a
 * colored status label, and opens a detail dialog when a row is tapped. onCreate attaches the
 * adapter to the list, loads plugins once, then starts a task on the main looper that reposts
 * itself and reloads the shared plugin list every second until onDestroy removes it. Each reload
 * clears and refills the same list instance the adapter reads from, then notifies the adapter.
 * onStop goes through dispatchPreDraw, which runs the superclass stop first and may then force a
 * pre-draw pass on the window.
 */
package com.bytedance.mira;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.mira.util.HostUtils;
import com.bytedance.mira.util.PluginPathUtils;
import com.bytedance.mira.plugin.Plugin;
import com.bytedance.mira.plugin.PluginManager;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.bytedance.mivezo.m_settings.dialog.DialogHelper;
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MiraPluginListActivity extends Activity {

    private PluginAdapter adapter;
    /**
     * The list object is never replaced. refreshPlugins changes it in place, so the adapter always
     * reads the latest contents.
     */
    private List<Plugin> plugins = new ArrayList<>();
    /**
     * Bound to the main looper so the refresh task runs on the UI thread, where the adapter may be
     * notified.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshPlugins();
            // Reposts itself after each run, so the refresh repeats every 1000 ms until
            // removeCallbacks cancels it.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this removal the reposting task would keep running and keep referencing the
        // activity after it is destroyed.
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Must only run after onCreate has assigned adapter, or notifyDataSetChanged would be called
     * on a null field.
     */
    private void refreshPlugins() {
        plugins.clear();
        plugins.addAll(MiraFacade.getPlugins());
        adapter.notifyDataSetChanged();
    }

    /**
     * Integer.MAX_VALUE stands for an open upper bound: 2147483647 prints as "max", while 120
     * prints as "120".
     */
    private String formatVersion(int version) {
        if (Integer.MAX_VALUE == version) {
            return "max";
        }
        return version + "";
    }

    /**
     * Shows the dialog first, then hands it to DialogHelper. The bottom-sheet style is passed only
     * for a BottomSheetDialog, and every other dialog gets a null style.
     */
    public static void showStyledDialog(AlertDialog alertDialog) {
        Dialog dialog = alertDialog;
        alertDialog.show();
        if (dialog instanceof BottomSheetDialog)
            DialogHelper.show(dialog,
                EyeProtectionHelper.DialogStyle.BOTTOM_SHEET);
        else
            DialogHelper.show(dialog, null);
    }

    /**
     * Returns the value of HostUtils.getFileAbi for the plugin's source APK path. It returns
     * "empty" when the version is zero or negative or when that file does not exist.
     */
    private String getPluginFileHash(Plugin plugin) {
        if (plugin.version > 0) {
            String pluginPath = PluginPathUtils.getSourceApkPath(plugin.packageName, plugin.version);
            File file = new File(pluginPath);
            if (file.exists()) {
                return "" + HostUtils.getFileAbi(file);
            }
        }
        return "empty";
    }

    /**
     * Always runs the superclass onStop first. The decor view's tree observer is asked to dispatch
     * pre-draw only when EnterTransitionCrashOptimizer has a context and the device is on API 21
     * or higher, and any throwable from that dispatch is swallowed.
     */
    public static void dispatchPreDraw(MiraPluginListActivity activity) {
        activity.callSuperOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            Activity lazyOnStop = (Activity) (activity);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    lazyOnStop.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable e) {
                }

            }
        }
    }

    /**
     * The dialog title carries the package name, and the message is the multi-line text from
     * buildPluginInfo.
     */
    private void showPluginDetail(final Plugin plugin) {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        Dialog d = new Dialog(this);
        b.setTitle("插件详情 " + plugin.packageName);
        b.setMessage(buildPluginInfo(plugin));
        showStyledDialog(b.create());
    }

    private class PluginAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return plugins != null ? plugins.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return plugins != null ? plugins.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Maps lifeCycle codes 1 through 8 to a label and color. Any other value leaves the view's
         * current text and color as they were.
         */
        private void setStatusText(Plugin plugin, TextView tvStatus) {
            if (plugin.lifeCycle == 1) {
                tvStatus.setText("pending");
                tvStatus.setTextColor(Color.GRAY);
            } else if (plugin.lifeCycle == 2) {
                tvStatus.setText("installing");
                tvStatus.setTextColor(Color.CYAN);
            } else if (plugin.lifeCycle == 3) {
                tvStatus.setText("install_fail");
                tvStatus.setTextColor(Color.RED);
            } else if (plugin.lifeCycle == 4) {
                tvStatus.setText("installed");
                tvStatus.setTextColor(Color.BLUE);
            } else if (plugin.lifeCycle == 5) {
                tvStatus.setText("resolving");
                tvStatus.setTextColor(Color.YELLOW);
            } else if (plugin.lifeCycle == 6) {
                tvStatus.setText("resolve_fail");
                tvStatus.setTextColor(Color.RED);
            } else if (plugin.lifeCycle == 7) {
                tvStatus.setText("resolved");
                tvStatus.setTextColor(Color.MAGENTA);
            } else if (plugin.lifeCycle == 8) {
                tvStatus.setText("active");
                tvStatus.setTextColor(Color.GREEN);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is passed in and inflates item_plugin only when
            // there is none.
            if (convertView == null) {
                convertView = LayoutInflater.from(MiraPluginListActivity.this)
                    .inflate(R.layout.item_plugin, null);
            }

            TextView packageNameView = convertView.findViewById(R.id.tv_plugin_info);
            TextView versionView = convertView.findViewById(R.id.tv_version);
            TextView versionType = convertView.findViewById(R.id.tv_version_type);
            TextView statusTextView = convertView.findViewById(R.id.tv_status);

            // Reads straight from plugins, so position must lie within the size that getCount last
            // reported.
            final Plugin plugin = plugins.get(position);

            packageNameView.setText("" + plugin.packageName);
            versionType.setText("" + plugin.type);
            versionView.setText("" + plugin.version);
            setStatusText(plugin, statusTextView);

            // A new listener is set on every bind, so a recycled row opens the plugin now at this
            // position, not the one it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPluginDetail(plugin);
                }
            });

            return convertView;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mira_plugin_list);

        final ListView listView = findViewById(R.id.listView);
        adapter = new PluginAdapter();
        listView.setAdapter(adapter);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshPlugins();
            }
        });

        // Fills the list right away so the first frame has data without waiting a second for the
        // timer.
        refreshPlugins();

        // Starts the repeating refresh, which runs until onDestroy removes it.
        handler.postDelayed(refreshTask, 1000);
    }

    /**
     * Builds one "key : value" line per field and shows host and client version ranges as
     * [min,max], with max passed through formatVersion. A null plugin yields an empty string, and
     * the final dir line has no trailing newline.
     */
    private String buildPluginInfo(Plugin plugin) {
        StringBuilder info = new StringBuilder();
        if (plugin != null) {
            info.append("packageName : ").append(plugin.packageName).append("\n");
            info.append("version : ").append(plugin.version)
                .append(" [").append(plugin.minHostVersion).append(",").append(formatVersion(plugin.maxHostVersion)).append("]").append("\n");
            info.append("internalPluginVersion : ").append(plugin.internalPluginVersion).append("\n");
            // For example, update version code 500 with a client range of 100 to Integer.MAX_VALUE
            // prints "compatClientVer : 500 [100,max]".
            info.append("compatClientVer : ").append(PluginManager.getInstance().getUpdateVersionCode())
                .append(" [").append(plugin.getMinClientVersion()).append(",").append(formatVersion(plugin.getMaxClientVersion())).append("]").append("\n");
            info.append("lifeCycle : ").append(plugin.lifeCycle).append("\n");
            info.append("type : ").append(plugin.type).append("\n");
            info.append("offline : ").append(plugin.isOffline()).append("\n");
            info.append("internalAsSo : ").append(plugin.internalAsSo).append("\n");
            info.append("disabledInDebug : ").append(plugin.disabledInDebug).append("\n");
            info.append("shareRes : ").append(plugin.shareRes).append("\n");
            info.append("loadAsHostClass : ").append(plugin.loadAsHostClass).append("\n");
            info.append("classToVerify : ").append(plugin.classToVerify).append("\n");
            info.append("extraPackages : ").append(plugin.extraPackages).append("\n");
            info.append("reInstallIfRomUpdate : ").append(plugin.reInstallIfRomUpdate).append("\n");
            info.append("routerModuleName : ").append(plugin.routerModuleName).append("\n");
            info.append("routerRegExp : ").append(plugin.routerRegExp).append("\n");
            info.append("loadSign : ").append(plugin.loadSign).append("\n");
            info.append("multiDex : ").append(plugin.multiDex).append("\n");
            // Pairs the host ABI with the plugin APK value from getPluginFileHash, which reads
            // "empty" when no APK is found.
            info.append("matchHostAbi : ").append(HostUtils.getHostAbi()).append(" [").append(getPluginFileHash(plugin)).append("]").append("\n");
            info.append("internalSwitcher : ").append(plugin.internalSwitcher).append("\n");
            info.append("MD5 : ").append(plugin.md5).append("\n");
            info.append("dir : ").append(plugin.getDir());
        }
        return info.toString();
    }

    /**
     * Gives the static dispatchPreDraw access to the superclass onStop. Calling onStop here
     * instead would loop back into dispatchPreDraw.
     */
    public void callSuperOnStop() {
        super.onStop();
    }

    @Override
    protected void onStop() {
        // Stopping is delegated so the superclass stop always happens before the optional pre-draw
        // dispatch.
        dispatchPreDraw(this);
    }

}
