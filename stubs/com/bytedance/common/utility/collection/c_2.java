// Stand-in for the utility SDK's weak container (shortened name): holds its items weakly; iterating gives those still alive.
package com.bytedance.common.utility.collection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public class c_2<T> implements Iterable<T> {
  private final WeakHashMap<T, Boolean> items = new WeakHashMap<>();

  /** contains */
  public synchronized boolean a(T item) {
    return items.containsKey(item);
  }

  /** add */
  public synchronized void c(T item) {
    if (item != null) items.put(item, Boolean.TRUE);
  }

  /** remove */
  public synchronized void b(T item) {
    items.remove(item);
  }

  @Override
  public synchronized Iterator<T> iterator() {
    return new ArrayList<>(items.keySet()).iterator();
  }
}
