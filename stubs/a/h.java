// Stand-in for the task SDK's Task (shortened name): runs a Callable on an executor; a_5 is the background executor.
package a;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class h<TResult> {
  private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

  /** background executor */
  public static final Executor a_5 = BACKGROUND;

  private final FutureTask<TResult> future;

  private h(FutureTask<TResult> future) {
    this.future = future;
  }

  /** Runs the callable on the executor. */
  public static <TResult> h<TResult> a(Callable<TResult> callable, Executor executor) {
    FutureTask<TResult> future = new FutureTask<>(callable);
    executor.execute(future);
    return new h<>(future);
  }

  /** Runs the callable in the background. */
  public static <TResult> h<TResult> a(Callable<TResult> callable) {
    return a(callable, a_5);
  }

  public boolean isCompleted() {
    return future.isDone();
  }
}
