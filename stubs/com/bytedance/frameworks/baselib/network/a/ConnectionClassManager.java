// Stand-in for the network base library's bandwidth estimate: the mean kbit/s of the API responses seen so far.
package com.bytedance.frameworks.baselib.network.a;

public class ConnectionClassManager {
    private static final ConnectionClassManager instance = new ConnectionClassManager();
    private long bytes;
    private long millis;

    protected ConnectionClassManager() {
    }

    public static ConnectionClassManager getInstance() {
        return instance;
    }

    /** Adds one download of the given size and duration. */
    public synchronized void a(long byteCount, long durationMs) {
        if (byteCount <= 0 || durationMs <= 0) return;
        bytes += byteCount;
        millis += durationMs;
    }

    /** The mean bandwidth in kbit/s, or -1 while nothing was measured. */
    public synchronized double c() {
        return millis > 0 ? bytes * 8.0 / millis : -1;
    }
}
