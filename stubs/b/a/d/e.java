// Stand-in for RxJava 2's Consumer under its shortened name: accept is a(value).
package b.a.d;

public interface e<T> extends io.reactivex.functions.Consumer<T> {
  void a(T value) throws Exception;

  @Override
  default void accept(T value) throws Exception { a(value); }
}
