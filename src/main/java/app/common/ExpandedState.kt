package app.common

/**
 * The kinds of tappable text in the app, told apart in [TappableSpanUtil.spanClicks].
 */
enum class ExpandedState {
    TEN_DAY_STREAK_REFERRAL,
}
