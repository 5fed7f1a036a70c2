package actionmode

/** Navigator of the settings tab. */
interface ActionSetMode
