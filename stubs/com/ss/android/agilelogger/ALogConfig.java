// Stand-in for the file logger's config: where the log files go.
package com.ss.android.agilelogger;

public class ALogConfig {
    private final String logDir;

    public ALogConfig(String logDir) {
        this.logDir = logDir;
    }

    public String getLogDir() {
        return logDir;
    }
}
