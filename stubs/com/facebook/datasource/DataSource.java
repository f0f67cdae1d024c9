// Stand-in for the image pipeline SDK's data source: one result (or failure) delivered to its subscribers.
package com.facebook.datasource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class DataSource<T> {
  private final List<Object[]> subscribers = new ArrayList<>();
  private T result;
  private Throwable failure;
  private boolean finished;
  private boolean closed;

  /** subscribe: the subscriber hears the outcome on the executor (at once if already finished) */
  public void subscribe(BaseDataSubscriber<T> subscriber, Executor executor) {
    boolean done;
    synchronized (this) {
      done = finished;
      if (!done) subscribers.add(new Object[] {subscriber, executor});
    }
    if (done) notify(subscriber, executor);
  }

  /** whether finished */
  public synchronized boolean isFinished() {
    return finished;
  }

  /** the result, or null */
  public synchronized T getResult() {
    return result;
  }

  /** the failure, or null */
  public synchronized Throwable getFailureCause() {
    return failure;
  }

  /** progress: 1 once finished */
  public synchronized float getProgress() {
    return finished ? 1f : 0f;
  }

  public synchronized boolean close() {
    closed = true;
    return true;
  }

  public void setResult(T value) {
    finish(value, null);
  }

  public void setFailure(Throwable error) {
    finish(null, error);
  }

  @SuppressWarnings("unchecked")
  private void finish(T value, Throwable error) {
    List<Object[]> toNotify;
    synchronized (this) {
      if (finished || closed) return;
      result = value;
      failure = error;
      finished = true;
      toNotify = new ArrayList<>(subscribers);
      subscribers.clear();
    }
    for (Object[] s : toNotify) notify((BaseDataSubscriber<T>) s[0], (Executor) s[1]);
  }

  private void notify(final BaseDataSubscriber<T> subscriber, Executor executor) {
    executor.execute(() -> {
      if (failure != null) subscriber.onFailure(this);
      else subscriber.onNewResult(this);
    });
  }
}
