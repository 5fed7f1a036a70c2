package onboarding

/** Navigator of the welcome screen; its actions navigate through the activity's controller. */
interface Navigator
