package levelup

/** Navigator of the Level Up screens. */
interface LevelUpListener
