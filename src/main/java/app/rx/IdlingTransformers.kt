package app.rx

import androidx.test.espresso.idling.CountingIdlingResource
import io.reactivex.rxjava3.core.SingleTransformer

/**
 * Keeps [idlingResource] busy from subscription until the single succeeds, fails or is disposed.
 */
fun <T : Any> withIdlingResource(idlingResource: CountingIdlingResource): SingleTransformer<T, T> =
    SingleTransformer { upstream ->
        upstream
            .doOnSubscribe { idlingResource.increment() }
            .doFinally { idlingResource.decrement() }
    }
