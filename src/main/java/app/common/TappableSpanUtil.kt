package app.common

import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Hands the taps on every [TappableSpan] to whoever listens, by the span's type.
 */
class TappableSpanUtil {
    companion object {
        val spanClicks: PublishSubject<ExpandedState> = PublishSubject.create()
    }
}
