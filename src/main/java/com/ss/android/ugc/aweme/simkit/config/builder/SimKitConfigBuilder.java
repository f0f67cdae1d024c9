package com.ss.android.ugc.aweme.simkit.config.builder;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.ss.android.ugc.aweme.simkit.ISimKitConfig;
import com.ss.android.ugc.playerkit.model.PlayerEnums;
import com.ss.android.ugc.playerkit.model.n;
import com.ss.android.ugc.playerkit.simapicommon.reporter.a_2;

import java.util.Map;

/**
 * Builds a simkit config through a SimKitConfigHolder under the short names the start-up code
 * uses: a(debug), a(player kind), a(reporter), then the app step a(), the player step c() and
 * the preload step b(), each closed with a(), and build().
 */
public class SimKitConfigBuilder {
    private final SimKitConfigHolder holder = new SimKitConfigHolder();

    /** Debug builds turn the extra features on. */
    public SimKitConfigBuilder a(boolean debug) {
        holder.setEnableFeature(debug);
        return this;
    }

    public SimKitConfigBuilder a(f playerType) {
        holder.setPlayerType(playerType.toPlayerType());
        return this;
    }

    public SimKitConfigBuilder a(a_2 reporter) {
        holder.setReporter(reporter);
        return this;
    }

    public AppStep a() {
        return new AppStep();
    }

    public PlayerStep c() {
        return new PlayerStep();
    }

    public PreloadStep b() {
        return new PreloadStep();
    }

    public ISimKitConfig build() {
        return holder.toSimKitConfig();
    }

    public class AppStep {
        public AppStep a(int appId) {
            holder.getAppConfig().setAppId(appId);
            return this;
        }

        public AppStep a(String versionName) {
            holder.getAppConfig().setAppVersion(versionName);
            return this;
        }

        public AppStep b(String channel) {
            holder.getAppConfig().setChannel(channel);
            return this;
        }

        /** The app config keeps no app name; the value is not used. */
        public AppStep c(String appName) {
            return this;
        }

        public SimKitConfigBuilder a() {
            holder.getAppConfig().build();
            return SimKitConfigBuilder.this;
        }
    }

    public class PlayerStep {
        /** Integer options go to the player model's int options, float options to its float options. */
        public PlayerStep a(n options) {
            PlayerEnums model = PlayerEnums.create();
            SparseIntArray ints = new SparseIntArray();
            SparseArray<Object> floats = new SparseArray<>();
            for (Map.Entry<Integer, Object> e : options.getOptions().entrySet()) {
                if (e.getValue() instanceof Integer) {
                    ints.put(e.getKey(), (Integer) e.getValue());
                } else if (e.getValue() instanceof Float) {
                    floats.put(e.getKey(), e.getValue());
                }
            }
            model.setIntOptions(ints);
            model.setFloatOptions(floats);
            holder.getPlayerOptions().setPlayerModel(model);
            return this;
        }

        public SimKitConfigBuilder a() {
            holder.getPlayerOptions().build();
            return SimKitConfigBuilder.this;
        }
    }

    public class PreloadStep {
        public PreloadStep a(int count) {
            holder.getPreloadConfig().setPreloadCount(count);
            return this;
        }

        public PreloadStep b(int sizeKb) {
            holder.getPreloadConfig().setMaxSizeKb(sizeKb);
            return this;
        }

        public PreloadStep a(boolean enabled) {
            holder.getPreloadConfig().setEnabled(enabled);
            return this;
        }

        public SimKitConfigBuilder a() {
            holder.getPreloadConfig().build();
            return SimKitConfigBuilder.this;
        }
    }
}
