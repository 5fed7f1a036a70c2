/*
 * Supplies a pointer-input block that detects taps and passes each tap to a TagClickHandler built
 * from the item list, the expanded-index state, the click callback, the text session and the
 * highlight config.
 */
package app.ui.tags

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import config.HighlightConfig
import androidx.compose.runtime.MutableState as MutableStateBox
import text.TextSession

/** Pointer input block that detects taps and forwards them to a [TagClickHandler]. */
private class KeywordHighlightAction(
    private val items: ArrayList<StudyItem>,
    private val expandedState: MutableStateBox<Set<Int>>,
    private val onTagClick: (Int) -> Unit,
    private val textSession: TextSession,
    private val config: HighlightConfig,
) : suspend PointerInputScope.() -> Unit {

    override suspend fun invoke(scope: PointerInputScope) {
        // The handler is built once per run of this block and serves every tap that
        // detectTapGestures reports until the block is cancelled.
        scope.detectTapGestures(
            onTap = TagClickHandler(
                items, expandedState, onTagClick, textSession, config,
            ),
        )
    }
}
