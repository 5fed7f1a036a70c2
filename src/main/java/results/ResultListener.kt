package results

/** A screen navigator that the activity implements; its screen navigates through the activity's controller. */
interface ResultListener
