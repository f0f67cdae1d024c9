// Stand-in for the tracker's self-monitor: the keys and states it counts.
package com.bytedance.applog.monitor;

public class Monitor {
    public enum Key {
        event,
        event_v3,
        log_data
    }

    public enum State {
        init,
        f_block,
        success
    }
}
