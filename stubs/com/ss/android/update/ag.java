// Stand-in for the update SDK's dialog counters: how often the dialog was confirmed and closed.
package com.ss.android.update;

public class ag {
    private static final ag INSTANCE = new ag();
    private int confirmed;
    private int closed;

    public static ag a() {
        return INSTANCE;
    }

    /** The dialog was confirmed. */
    public synchronized void b() {
        confirmed++;
    }

    /** The dialog was closed. */
    public synchronized void c() {
        closed++;
    }
}
