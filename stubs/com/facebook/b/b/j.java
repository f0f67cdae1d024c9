// Stand-in for the image pipeline SDK's disk cache contract.
package com.facebook.b.b;

public interface j {
  /** whether the key is cached */
  boolean d(com.facebook.b.a.e key);

  /** the cached resource, or null */
  com.facebook.a.a_2 a(com.facebook.b.a.e key);
}
