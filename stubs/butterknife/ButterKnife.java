// Stand-in for the view binding library (plain): no fields are annotated for binding, so bind finds nothing to do.
package butterknife;

import android.app.Activity;
import android.view.View;

public final class ButterKnife {
  private ButterKnife() {}

  public static void bind(Activity target) {
  }

  public static void bind(Object target, View source) {
  }
}
