// Stand-in for the image pipeline SDK's toString helper: "Name{key=value, ...}".
package com.facebook.common.e;

public final class h {
  private h() {}

  public static a_2 a(Object self) {
    return new a_2(self.getClass().getSimpleName());
  }

  public static final class a_2 {
    private final StringBuilder text;
    private boolean first = true;

    a_2(String name) {
      text = new StringBuilder(name).append('{');
    }

    /**
     * A null name is appended as "null" here; the library's helper throws NullPointerException.
     */
    public a_2 a(String name, Object value) {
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
