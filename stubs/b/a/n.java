// Stand-in for RxJava 2's Observable under its shortened name: an io.reactivex.Observable with the short-named members the code calls.
package b.a;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import java.util.concurrent.TimeUnit;

public abstract class n<T> extends Observable<T> implements q<T> {

  /** subscribeActual under its short name. */
  protected abstract void a(s<? super T> observer);

  @Override
  protected final void subscribeActual(Observer<? super T> observer) {
    a(s.Bridge.of(observer));
  }

  /** Wraps a served Observable (returns it as is when it is one of ours). */
  @SuppressWarnings("unchecked")
  public static <T> n<T> from(final io.reactivex.ObservableSource<T> source) {
    if (source instanceof n) return (n<T>) source;
    return new n<T>() {
      @Override
      protected void a(s<? super T> observer) {
        source.subscribe(observer);
      }
    };
  }

  /** timer */
  public static n<Long> a(long delay, TimeUnit unit) {
    return from(Observable.timer(delay, unit));
  }

  /** error */
  public static <T> n<T> b(Throwable error) {
    return from(Observable.<T>error(error));
  }

  /** subscribe */
  public final void b(s<? super T> observer) {
    subscribe(observer);
  }

  /** subscribeOn */
  public final n<T> b(Scheduler scheduler) {
    return from(subscribeOn(scheduler));
  }

  /** observeOn */
  public final n<T> a(Scheduler scheduler) {
    return from(observeOn(scheduler));
  }

  /** doOnSubscribe */
  public final n<T> c(Consumer<? super io.reactivex.disposables.Disposable> onSubscribe) {
    return from(doOnSubscribe(onSubscribe));
  }

  /** subscribe(onNext, onError) */
  public final b.a.b.b_2 a(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
    return b.a.b.b_2.Bridge.of(subscribe(onNext, onError));
  }

  /** flatMap */
  @SuppressWarnings("unchecked")
  public final <R> n<R> a(final b.a.d.f<? super T, ? extends q<? extends R>> mapper) {
    return from(flatMap(t -> (io.reactivex.ObservableSource<R>) mapper.a(t)));
  }

  /** retryWhen */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public final n<T> e(final b.a.d.f<? super n<Throwable>, ? extends q<?>> handler) {
    return from(retryWhen(errors -> (io.reactivex.ObservableSource) handler.a(from((Observable<Throwable>) errors))));
  }

  /** toFlowable */
  public final f_2<T> a(a_2 strategy) {
    return f_2.from(toFlowable(strategy.served()));
  }

  /** singleOrError, then a retry handler. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public final Retrying g() {
    return new Retrying(h -> singleOrError().retryWhen((io.reactivex.functions.Function) h));
  }

  /** firstElement, then a retry handler. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public final Retrying f() {
    return new Retrying(h -> firstElement().retryWhen((io.reactivex.functions.Function) h));
  }

  /** ignoreElements, then a retry handler. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public final Retrying e() {
    return new Retrying(h -> ignoreElements().retryWhen((io.reactivex.functions.Function) h));
  }

  /** A Single, Maybe or Completable still waiting for its retryWhen handler. */
  public static final class Retrying {
    private final io.reactivex.functions.Function<Object, Object> make;

    Retrying(io.reactivex.functions.Function<Object, Object> make) {
      this.make = make;
    }

    /** retryWhen: the handler sees the errors as our Flowable. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object a(final b.a.d.f handler) {
      io.reactivex.functions.Function<io.reactivex.Flowable<Throwable>, Object> h =
          errors -> handler.a(f_2.from(errors));
      try {
        return make.apply(h);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }
  }
}
