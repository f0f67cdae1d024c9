// Stand-in for the task library: runs a callable on an executor.
package task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class Task<T> {
    public static final Executor UI_THREAD_EXECUTOR = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private volatile T result;
    private volatile Exception error;

    /**
     * Unlike the real library's Task, completion is never tracked, so nothing can wait for this
     * result.
     */
    public static <T> Task<T> call(final Callable<T> callable, Executor executor) {
        final Task<T> task = new Task<>();
        executor.execute(() -> {
            try {
                task.result = callable.call();
            } catch (Exception e) {
                task.error = e;
            }
        });
        return task;
    }

    public T getResult() {
        return result;
    }

    public Exception getError() {
        return error;
    }
}
