package quiz

/** Navigator of the take-quiz screen. */
interface Action
