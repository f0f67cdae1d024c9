// Stand-in for RxJava 2's Disposable names in the shortened package: the served interface and the short-named one.
package b.a.b

typealias Disposable = io.reactivex.disposables.Disposable
typealias b = b_2
