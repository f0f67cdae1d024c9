// Stand-in for the image pipeline SDK's closeable reference: holds a value until closed.
package com.facebook.common.i;

public class a_2<T> {
  private T value;

  public a_2(T value) {
    this.value = value;
  }

  /** the value */
  public synchronized T a() {
    return value;
  }

  /** whether still open */
  public synchronized boolean d() {
    return value != null;
  }

  public synchronized void close() {
    value = null;
  }

  /** closes a reference that may be null */
  public static void c(a_2<?> ref) {
    if (ref != null) ref.close();
  }
}
