package review

/** The filter row's filter button was tapped. */
object FilterTapped : ReviewEvent2()

/** The Quick 10 button was tapped. */
object Quick10Tapped : ReviewEvent2()
