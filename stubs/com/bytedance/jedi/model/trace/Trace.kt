// Stand-in for the data-layer SDK's change traces: a point (data source) emits traces of the values it stores or fetches.
package com.bytedance.jedi.model.trace

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** Anything whose changes can be traced (a fetcher, a cache). */
interface Point<out T>

/** One change: the value that was stored or fetched. */
class Trace<T>(val value: T)

object TraceEvents {
    fun <T> from(value: T): Trace<T> = Trace(value)
}

interface Traceable<T> {
    fun accept(traceable: Trace<T>)

    fun observeTraces(): Observable<Trace<T>>
}

/** Hands each accepted trace to the observers of its point. */
class Subject<T>(val point: Point<T>) : Traceable<T> {
    private val traces = PublishSubject.create<Trace<T>>().toSerialized()

    override fun accept(traceable: Trace<T>) {
        traces.onNext(traceable)
    }

    override fun observeTraces(): Observable<Trace<T>> = traces
}
