package reactive

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Adds each subscription of this Single to [disposables], so clearing them cancels the work.
 */
fun <T : Any> Single<T>.composeWith(disposables: CompositeDisposable): Single<T> =
    doOnSubscribe { disposables.add(it) }
