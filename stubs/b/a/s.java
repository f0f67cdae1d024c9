// Stand-in for RxJava 2's Observer under its shortened name: short-named callbacks, bridged to io.reactivex.Observer.
package b.a;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public interface s<T> extends Observer<T> {
  /** onSubscribe */
  void a(b.a.b.b_2 d);

  /** onNext */
  void a_(T t);

  /** onError */
  void a(Throwable e);

  /** onComplete */
  void F_();

  @Override
  default void onSubscribe(Disposable d) {
    a(b.a.b.b_2.Bridge.of(d));
  }

  @Override
  default void onNext(T t) {
    a_(t);
  }

  @Override
  default void onError(Throwable e) {
    a(e);
  }

  @Override
  default void onComplete() {
    F_();
  }

  /** Hands a served Observer the short-named callbacks. */
  final class Bridge<T> implements s<T> {
    private final Observer<T> target;

    private Bridge(Observer<T> target) {
      this.target = target;
    }

    @SuppressWarnings("unchecked")
    public static <T> s<T> of(Observer<T> observer) {
      if (observer instanceof s) return (s<T>) observer;
      return new Bridge<>(observer);
    }

    public void a(b.a.b.b_2 d) { target.onSubscribe(d); }
    public void a_(T t) { target.onNext(t); }
    public void a(Throwable e) { target.onError(e); }
    public void F_() { target.onComplete(); }
  }
}
