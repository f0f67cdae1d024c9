// Stand-in for RxJava 2's CompositeException under its shortened name: one exception carrying several.
package b.a.c;

import java.util.Arrays;
import java.util.List;

public final class a_2 extends RuntimeException {
  private final List<Throwable> exceptions;

  public a_2(Throwable... exceptions) {
    super(exceptions.length + " exceptions occurred.", exceptions.length > 0 ? exceptions[0] : null);
    this.exceptions = Arrays.asList(exceptions);
    for (int i = 1; i < exceptions.length; i++) addSuppressed(exceptions[i]);
  }

  public List<Throwable> getExceptions() { return exceptions; }
}
