// Stand-in for the image pipeline SDK's closeable reference: holds a value until closed.
package com.facebook.common.references;

public class CloseableReference<T> {
  private T value;

  public CloseableReference(T value) {
    this.value = value;
  }

  /** the value */
  public synchronized T get() {
    return value;
  }

  /** whether still open */
  public synchronized boolean isValid() {
    return value != null;
  }

  public synchronized void close() {
    value = null;
  }

  /** closes a reference that may be null */
  public static void closeSafely(CloseableReference<?> ref) {
    if (ref != null) ref.close();
  }
}
