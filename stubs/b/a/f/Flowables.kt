// Stand-in for RxJava 2's Flowable factory called by its shortened name (b.a.f.a = intervalRange).
package b.a.f

import java.util.concurrent.TimeUnit

fun a(start: Long, count: Long, initialDelay: Long, period: Long, unit: TimeUnit): b.a.f_2<Long> =
    b.a.f_2.from(io.reactivex.Flowable.intervalRange(start, count, initialDelay, period, unit))
