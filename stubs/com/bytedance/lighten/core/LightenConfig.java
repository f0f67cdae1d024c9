// Stand-in for the image loader SDK's init config: keeps the context; the cache and monitor settings have no effect in the stand-in.
package com.bytedance.lighten.core;

import android.content.Context;
import android.graphics.Bitmap;
import java.io.File;
import java.util.List;

public class LightenConfig {
  final Context context;

  private LightenConfig(Builder builder) {
    context = builder.context;
  }

  public static Builder newBuilder(Context context) {
    return new Builder(context);
  }

  public static class Builder {
    final Context context;

    Builder(Context context) {
      this.context = context;
    }

    public Builder a(boolean on) { return this; }
    public Builder b(boolean on) { return this; }
    public Builder c(boolean on) { return this; }
    public Builder d(boolean on) { return this; }
    public Builder e(boolean on) { return this; }
    public Builder f(boolean on) { return this; }
    public Builder g(boolean on) { return this; }
    /** decode config */
    public Builder a(Bitmap.Config config) { return this; }
    public Builder a(int value) { return this; }
    public Builder b(int value) { return this; }
    /** disk cache size */
    public Builder a(long bytes) { return this; }
    public Builder a(File cacheDir) { return this; }
    public Builder a(String[] domains) { return this; }
    public Builder a(List<a_2> callbacks) { return this; }
    public Builder a(com.bytedance.lighten.core.c.c_2 cacheListener) { return this; }
    public Builder a(com.bytedance.lighten.core.c.o monitor) { return this; }
    /** request listener */
    public Builder a(Object listener) { return this; }

    public LightenConfig a() {
      return new LightenConfig(this);
    }
  }
}
