// Stand-in for the platform SDK's entry: built with a set of plugins, starts those of a stage.
package com.bytedance.platform.godzilla;

import android.app.Application;

import com.bytedance.platform.godzilla.c.d_2;
import com.bytedance.platform.godzilla.plugin.GodzillaPlugin;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private static a_2 sInstance;
    private final Application application;
    private final List<GodzillaPlugin> plugins;

    private a_2(Application application, List<GodzillaPlugin> plugins) {
        this.application = application;
        this.plugins = plugins;
        for (GodzillaPlugin plugin : plugins) {
            plugin.init(application);
        }
    }

    public static synchronized a_2 a(a_2 instance) {
        sInstance = instance;
        return instance;
    }

    public void a(d_2 stage) {
        for (GodzillaPlugin plugin : plugins) {
            plugin.start(stage);
        }
    }

    /** Builder. */
    public static class a_3 {
        private final Application application;
        private final List<GodzillaPlugin> plugins = new ArrayList<>();

        public a_3(Application application) {
            this.application = application;
        }

        public a_3 a(GodzillaPlugin plugin) {
            plugins.add(plugin);
            return this;
        }

        public a_2 a() {
            return new a_2(application, plugins);
        }
    }
}
