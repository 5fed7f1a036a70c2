package results

/** Navigator of the app-preferences screen. */
interface ResultListener
