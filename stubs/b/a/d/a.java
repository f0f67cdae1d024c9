// Stand-in for RxJava 2's Action under its shortened name: run is a().
package b.a.d;

public interface a extends io.reactivex.functions.Action {
  void a() throws Exception;

  @Override
  default void run() throws Exception { a(); }
}
