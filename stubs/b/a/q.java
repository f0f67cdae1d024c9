// Stand-in for RxJava 2's ObservableSource under its shortened name.
package b.a;

public interface q<T> extends io.reactivex.ObservableSource<T> {
}
