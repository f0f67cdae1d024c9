// Stand-in for Reactive Streams' Publisher under its shortened name.
package org.a;

public interface b_2<T> extends org.reactivestreams.Publisher<T> {
}
