// Stand-in for RxJava 2's BackpressureStrategy under its shortened name.
package b.a;

public enum a_2 {
  MISSING, ERROR, BUFFER, DROP, LATEST;

  io.reactivex.BackpressureStrategy served() {
    return io.reactivex.BackpressureStrategy.valueOf(name());
  }
}
