// Stand-in for the init framework's configuration: the process the scheduler runs in and its options.
package com.bytedance.lego.init.config;

import android.content.Context;

public class InitConfig {
    private final Context context;
    private final boolean isMainProcess;
    private final String processName;
    private final boolean debug;
    private final long timeout;

    private InitConfig(Builder builder) {
        this.context = builder.context;
        this.isMainProcess = builder.isMainProcess;
        this.processName = builder.processName;
        this.debug = builder.debug;
        this.timeout = builder.timeout;
    }

    public Context getContext() {
        return context;
    }

    public boolean isMainProcess() {
        return isMainProcess;
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isDebug() {
        return debug;
    }

    public long getTimeout() {
        return timeout;
    }

    public static class Builder {
        private final Context context;
        private final boolean isMainProcess;
        private final String processName;
        private boolean debug;
        private long timeout;

        public Builder(Context context, boolean isMainProcess, String processName) {
            this.context = context;
            this.isMainProcess = isMainProcess;
            this.processName = processName;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(this);
        }
    }
}
