// Stand-in for the image pipeline SDK's toString helper: "Name{key=value, ...}".
package com.facebook.common.internal;

public final class Objects {
  private Objects() {}

  public static ToStringHelper toStringHelper(Object self) {
    return new ToStringHelper(self.getClass().getSimpleName());
  }

  public static final class ToStringHelper {
    private final StringBuilder text;
    private boolean first = true;

    ToStringHelper(String name) {
      text = new StringBuilder(name).append('{');
    }

    public ToStringHelper add(String name, Object value) {
      if (!first) text.append(", ");
      first = false;
      text.append(name).append('=').append(value);
      return this;
    }

    @Override
    public String toString() {
      return text.toString() + '}';
    }
  }
}
