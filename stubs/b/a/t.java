// Stand-in for RxJava 2's Scheduler under its shortened name: hands the work to a served scheduler.
package b.a;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import java.util.concurrent.TimeUnit;

public class t extends Scheduler {
  private final Scheduler served;

  public t(Scheduler served) {
    this.served = served;
  }

  @Override
  public Worker createWorker() {
    return served.createWorker();
  }

  @Override
  public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
    return served.scheduleDirect(run, delay, unit);
  }
}
