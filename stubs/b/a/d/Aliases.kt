// Stand-in for RxJava 2's functional interfaces under their full names in the shortened package: the served ones.
package b.a.d

typealias Consumer<T> = io.reactivex.functions.Consumer<T>
typealias Function<T, R> = io.reactivex.functions.Function<T, R>
typealias Predicate<T> = io.reactivex.functions.Predicate<T>
typealias BiConsumer<T1, T2> = io.reactivex.functions.BiConsumer<T1, T2>
