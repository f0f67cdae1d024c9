// Stand-in for RxJava 2's MaybeEmitter under its shortened name: hands each call to the served emitter.
package b.a;

import io.reactivex.MaybeEmitter;

public final class i_2<T> {
  private final MaybeEmitter<T> served;

  public i_2(MaybeEmitter<T> served) {
    this.served = served;
  }

  /** onSuccess */
  public void a(T value) { served.onSuccess(value); }

  /** onError */
  public void a(Throwable error) { served.onError(error); }

  /** onComplete */
  public void c() { served.onComplete(); }
}
