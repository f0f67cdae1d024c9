// Stand-in for the image pipeline SDK's data subscriber base.
package com.facebook.datasource;

public abstract class BaseDataSubscriber<T> {
  public void onNewResult(DataSource<T> dataSource) {
    // Unlike the SDK, this stub never closes the source.
    onNewResultImpl(dataSource);
  }

  public void onFailure(DataSource<T> dataSource) {
    onFailureImpl(dataSource);
  }

  protected abstract void onNewResultImpl(DataSource<T> dataSource);

  protected abstract void onFailureImpl(DataSource<T> dataSource);

  public void onProgressUpdate(DataSource<T> dataSource) {
  }

  public void onCancellation(DataSource<T> dataSource) {
  }
}
