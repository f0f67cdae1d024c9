// Stand-in for the image pipeline SDK's entry point: hands out controller builders and the pipeline.
package com.facebook.drawee.a.a;

import com.facebook.imagepipeline.c.f;

public final class c_2 {
  private c_2() {}

  /** a new controller builder */
  public static e a() {
    return new e();
  }

  /** debug switch: nothing to switch here */
  public static void a(boolean enabled) {
  }

  /** the image pipeline */
  public static f c() {
    return f.INSTANCE;
  }
}
