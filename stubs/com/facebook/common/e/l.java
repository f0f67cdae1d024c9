// Stand-in for the image pipeline SDK's supplier.
package com.facebook.common.e;

public interface l<T> {
  T b();
}
