package stats

/** Navigator of the stats tab. */
interface ReviewRepository
