// Stand-in for RxJava 2's Observable under its full name in the shortened package: the served class.
package b.a

typealias Observable<T> = io.reactivex.Observable<T>
