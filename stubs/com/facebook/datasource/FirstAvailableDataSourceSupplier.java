// Stand-in for the image pipeline SDK's first-available supplier: a data source with the first supplier's result that succeeds.
package com.facebook.datasource;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.internal.Supplier;
import java.util.List;

public final class FirstAvailableDataSourceSupplier {
  private FirstAvailableDataSourceSupplier() {}

  public static <T> Supplier<DataSource<T>> create(final List<Supplier<DataSource<T>>> suppliers) {
    return () -> {
      DataSource<T> combined = new DataSource<>();
      tryFrom(suppliers, 0, combined, null);
      return combined;
    };
  }

  private static <T> void tryFrom(final List<Supplier<DataSource<T>>> suppliers, final int index, final DataSource<T> combined, Throwable last) {
    // Once no supplier is left, the stub fails with the last failure or an IllegalStateException,
    // unlike Fresco's own RuntimeException.
    if (index >= suppliers.size()) {
      combined.setFailure(last != null ? last : new IllegalStateException("no image source"));
      return;
    }
    suppliers.get(index).get().subscribe(new BaseDataSubscriber<T>() {
      @Override
      protected void onNewResultImpl(DataSource<T> dataSource) {
        combined.setResult(dataSource.getResult());
      }

      @Override
      protected void onFailureImpl(DataSource<T> dataSource) {
        tryFrom(suppliers, index + 1, combined, dataSource.getFailureCause());
      }
    }, CallerThreadExecutor.getInstance());
  }
}
