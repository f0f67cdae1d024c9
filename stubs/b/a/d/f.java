// Stand-in for RxJava 2's Function under its shortened name: apply is a(value).
package b.a.d;

public interface f<T, R> extends io.reactivex.functions.Function<T, R> {
  R a(T value) throws Exception;

  @Override
  default R apply(T value) throws Exception { return a(value); }
}
