// Stand-in for the image pipeline SDK's supplier.
package com.facebook.common.internal;

public interface Supplier<T> {
  T get();
}
