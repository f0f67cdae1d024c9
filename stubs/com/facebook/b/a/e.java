// Stand-in for the image pipeline SDK's cache key: the image's uri.
package com.facebook.b.a;

public class e {
  private final String uri;

  public e(String uri) {
    this.uri = uri;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof e && ((e) o).uri.equals(uri);
  }

  @Override
  public int hashCode() {
    return uri.hashCode();
  }

  @Override
  public String toString() {
    return uri;
  }
}
