// Stand-in for the image pipeline SDK's data subscriber base.
package com.facebook.c;

/**
 * Unlike Fresco's subscriber, this never closes the data source after delivery.
 */
public abstract class b_2<T> {
  public void onNewResult(c_2<T> dataSource) {
    onNewResultImpl(dataSource);
  }

  public void onFailure(c_2<T> dataSource) {
    onFailureImpl(dataSource);
  }

  protected abstract void onNewResultImpl(c_2<T> dataSource);

  protected abstract void onFailureImpl(c_2<T> dataSource);

  public void onProgressUpdate(c_2<T> dataSource) {
  }

  public void onCancellation(c_2<T> dataSource) {
  }
}
