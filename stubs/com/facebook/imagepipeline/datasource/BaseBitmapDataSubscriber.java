// Stand-in for the image pipeline SDK's bitmap subscriber: hands the decoded bitmap to onNewResultImpl(bitmap).
package com.facebook.imagepipeline.datasource;

import android.graphics.Bitmap;
import com.facebook.datasource.DataSource;
import com.facebook.common.references.CloseableReference;

public abstract class BaseBitmapDataSubscriber extends com.facebook.datasource.BaseDataSubscriber<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> {
  /** the decoded bitmap (null when there is none) */
  public abstract void onNewResultImpl(Bitmap bitmap);

  @Override
  protected void onNewResultImpl(DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
    CloseableReference<com.facebook.imagepipeline.image.CloseableImage> ref = dataSource.getResult();
    onNewResultImpl(ref == null || ref.get() == null ? null : ref.get().getUnderlyingBitmap());
  }
}
