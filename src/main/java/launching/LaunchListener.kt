package launching

/** Navigator of the legacy-access (BelveVan) screen. */
interface LaunchListener
