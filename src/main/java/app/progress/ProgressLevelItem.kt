package app.progress

import app.ui.holder.ItemKind

/**
 * Level row of the level progress list; rows with the same [level] are the same item.
 */
data class ProgressLevelItem(val level: Int) : ItemKind(0)
