package review

/**
 * Button callback of the review list's rows: kind 0 (the filter row's filter button) reports on the
 * view's action stream, kind 1 (the Quick 10 button) on its update stream.
 */
class ReviewAdapterCallback(private val view: ReviewView, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> view.actionEmitter.onNext(FilterTapped)
            else -> view.updateEmitter.onNext(Quick10Tapped)
        }
    }
}
