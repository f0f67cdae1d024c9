// Stand-in for RxJava 2's MaybeOnSubscribe under its shortened name.
package b.a;

import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;

public interface k_2<T> extends MaybeOnSubscribe<T> {
  void a(i_2<T> emitter) throws Exception;

  @Override
  default void subscribe(MaybeEmitter<T> emitter) throws Exception {
    a(new i_2<>(emitter));
  }
}
