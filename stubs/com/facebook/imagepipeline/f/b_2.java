// Stand-in for the image pipeline SDK's bitmap subscriber: hands the decoded bitmap to a(bitmap).
package com.facebook.imagepipeline.f;

import android.graphics.Bitmap;
import com.facebook.c.c_2;
import com.facebook.common.i.a_2;

public abstract class b_2 extends com.facebook.c.b_2<a_2<com.facebook.imagepipeline.j.c_2>> {
  /** the decoded bitmap (null when there is none) */
  public abstract void a(Bitmap bitmap);

  @Override
  protected void onNewResultImpl(c_2<a_2<com.facebook.imagepipeline.j.c_2>> dataSource) {
    a_2<com.facebook.imagepipeline.j.c_2> ref = dataSource.d();
    a(ref == null || ref.a() == null ? null : ref.a().getUnderlyingBitmap());
  }
}
