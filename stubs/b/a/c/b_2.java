// Stand-in for RxJava 2's Exceptions helper under its shortened name.
package b.a.c;

public final class b_2 {
  private b_2() {}

  /** throwIfFatal */
  public static void b(Throwable t) {
    io.reactivex.exceptions.Exceptions.throwIfFatal(t);
  }
}
