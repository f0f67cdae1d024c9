// Stand-in for RxJava 2's Flowable under its shortened name: an io.reactivex.Flowable with the short-named members the code calls.
package b.a;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public abstract class f_2<T> extends Flowable<T> implements org.a.b_2<T> {

  @SuppressWarnings("unchecked")
  public static <T> f_2<T> from(final Publisher<T> source) {
    // A source that is already f_2 comes back as is; any other is wrapped so that each subscribe
    // goes straight to it, with no RxJavaPlugins.onAssembly hook, unlike RxJava's
    // Flowable.fromPublisher, which passes its wrapper through that hook.
    if (source instanceof f_2) return (f_2<T>) source;
    return new f_2<T>() {
      @Override
      protected void subscribeActual(Subscriber<? super T> subscriber) {
        source.subscribe(subscriber);
      }
    };
  }

  /** map */
  public final <R> f_2<R> b(final b.a.d.f<? super T, ? extends R> mapper) {
    return from(map(mapper::a));
  }

  /** observeOn */
  public final f_2<T> a(Scheduler scheduler) {
    return from(observeOn(scheduler));
  }

  /** doOnNext */
  public final f_2<T> a(Consumer<? super T> onNext) {
    return from(doOnNext(onNext));
  }

  /** doOnComplete */
  public final f_2<T> a(Action onComplete) {
    return from(doOnComplete(onComplete));
  }

  /** flatMap */
  @SuppressWarnings("unchecked")
  public final <R> f_2<R> a(final b.a.d.f<? super T, ? extends Publisher<? extends R>> mapper) {
    return from(flatMap(t -> (Publisher<R>) mapper.a(t)));
  }

  /** onErrorReturnItem */
  public final f_2<T> b(T item) {
    return from(onErrorReturnItem(item));
  }

  /** subscribe() */
  public final b.a.b.b_2 g() {
    return b.a.b.b_2.Bridge.of(subscribe());
  }

  /** retryWhen: the handler sees the errors as our Flowable. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public final f_2<T> d(final b.a.d.f<? super f_2<Throwable>, ? extends Publisher<?>> handler) {
    return from(retryWhen(errors -> (Publisher) handler.a(from((Flowable<Throwable>) errors))));
  }
}
