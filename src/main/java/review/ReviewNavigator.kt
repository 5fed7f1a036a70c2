package review

/** Navigator of the review tab; its actions navigate through the activity's controller. */
interface ReviewNavigator
