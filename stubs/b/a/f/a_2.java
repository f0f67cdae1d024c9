// Stand-in for RxJava 2's RxJavaPlugins under its shortened name.
package b.a.f;

public final class a_2 {
  private a_2() {}

  /** onError */
  public static void a(Throwable error) {
    io.reactivex.plugins.RxJavaPlugins.onError(error);
  }

  /** onAssembly */
  public static <T> b.a.n<T> a(b.a.n<T> source) {
    return b.a.n.from(io.reactivex.plugins.RxJavaPlugins.onAssembly(source));
  }
}
