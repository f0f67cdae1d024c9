// Stand-in for the task library: a delayed task and its continuation, run on a timer thread.
package a;

import java.util.Timer;
import java.util.TimerTask;

public class Task<T> {
    private static final Timer TIMER = new Timer("task-delay", true);
    private final long delayMs;

    private Task(long delayMs) {
        this.delayMs = delayMs;
    }

    /** A task that completes after the delay. */
    public static Task<Void> delay(long delayMs) {
        return new Task<>(delayMs);
    }

    /** Runs the continuation once this task has completed. */
    public <R> void a(final Continuation<T, R> continuation) {
        final Task<T> self = this;
        TIMER.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    continuation.then(self);
                } catch (Exception ignored) {
                }
            }
        }, delayMs);
    }
}
