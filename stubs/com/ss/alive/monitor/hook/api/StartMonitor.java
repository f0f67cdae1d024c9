// Stand-in for the keep-alive monitor's starter.
package com.ss.alive.monitor.hook.api;

public interface StartMonitor {
    void start();
}
