// Stand-in for the image pipeline SDK's first-available supplier: a data source with the first supplier's result that succeeds.
package com.facebook.c;

import com.facebook.common.b.b_2;
import com.facebook.common.e.l;
import java.util.List;

public final class f {
  private f() {}

  public static <T> l<c_2<T>> a(final List<l<c_2<T>>> suppliers) {
    return () -> {
      c_2<T> combined = new c_2<>();
      tryFrom(suppliers, 0, combined, null);
      return combined;
    };
  }

  private static <T> void tryFrom(final List<l<c_2<T>>> suppliers, final int index, final c_2<T> combined, Throwable last) {
    if (index >= suppliers.size()) {
      combined.setFailure(last != null ? last : new IllegalStateException("no image source"));
      return;
    }
    suppliers.get(index).b().a(new com.facebook.c.b_2<T>() {
      @Override
      protected void onNewResultImpl(c_2<T> dataSource) {
        // A null result counts as success here, while Fresco moves on when a source finishes
        // without a result.
        combined.setResult(dataSource.d());
      }

      @Override
      protected void onFailureImpl(c_2<T> dataSource) {
        tryFrom(suppliers, index + 1, combined, dataSource.f());
      }
    }, b_2.a());
  }
}
