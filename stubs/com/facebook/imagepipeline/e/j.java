// Stand-in for the image pipeline SDK's pipeline factory: the pipeline; there are no disk caches in the stand-in.
package com.facebook.imagepipeline.e;

import com.facebook.imagepipeline.c.f;

public final class j {
  private static final j INSTANCE = new j();

  private j() {}

  public static j a() {
    return INSTANCE;
  }

  /** main disk cache: none */
  public com.facebook.b.b.j h() {
    return null;
  }

  /** small-image disk cache: none */
  public com.facebook.b.b.j l() {
    return null;
  }

  /** the pipeline */
  public f i() {
    return f.INSTANCE;
  }
}
