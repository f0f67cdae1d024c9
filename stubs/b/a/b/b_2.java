// Stand-in for RxJava 2's Disposable under its shortened name: a() disposes, J_() tells whether disposed.
package b.a.b;

import io.reactivex.disposables.Disposable;

public interface b_2 extends Disposable {
  /** dispose */
  void a();

  /** isDisposed */
  boolean J_();

  @Override
  default void dispose() { a(); }

  @Override
  default boolean isDisposed() { return J_(); }

  /** Hands a served Disposable the short names. */
  final class Bridge implements b_2 {
    private final Disposable served;

    private Bridge(Disposable served) { this.served = served; }

    public static b_2 of(Disposable d) {
      return d instanceof b_2 ? (b_2) d : new Bridge(d);
    }

    public void a() { served.dispose(); }
    public boolean J_() { return served.isDisposed(); }
  }
}
