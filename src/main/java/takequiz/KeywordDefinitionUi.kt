/*
 * Draws the keyword definition sheet from the quiz's view state stream and sends taps back through
 * the fragment's subjects. The latest KeywordDefinitionViewState is held as Compose state, and
 * nothing is drawn while it is missing, hidden or has no definition data. The close button emits
 * DismissKeywordDefinition. Each vote button emits the data paired with the new vote, which goes
 * back to None when the chosen vote is tapped again.
 */
package takequiz

import Ga.KeywordVote
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cyriro.android.R
import com.cyriro.android.takequiz.TakeQuizFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

/**
 * The definition of a tapped keyword, at the bottom of the quiz while the view state's
 * KeywordDefinitionViewState shows it: the keyword, its definition, a close button (the fragment's
 * close tap) and the helpful / not helpful votes (the fragment's rating; tapping the chosen vote
 * again clears it).
 */
@Composable
fun KeywordDefinitionUi(viewState: Observable<TakeQuizViewState>, fragment: TakeQuizFragment) {
    // Starts as null, so nothing is drawn until the stream delivers a state.
    val sheet by produceState<KeywordDefinitionViewState?>(null, viewState) {
        // Observed on the main thread, so value is written on the thread the composition runs on.
        val disposable = viewState.observeOn(AndroidSchedulers.mainThread()).subscribe { value = it.keywordDefinitionViewState }
        // The subscription ends when the composable leaves the composition or viewState changes,
        // since produceState restarts on its key.
        awaitDispose { disposable.dispose() }
    }
    val state = sheet?.takeIf { it.isKeywordDefinitionSheetVisible } ?: return
    val data = state.keywordDefinitionData ?: return
    val textColor = colorResource(R.color.question_grid_text)
    Column(Modifier.fillMaxWidth().background(colorResource(R.color.question_grid_background)).padding(16.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(text = data.keywordDefinition.keyword, color = textColor, fontWeight = FontWeight.Bold)
            TextButton(onClick = { fragment.onKeywordDefinitionCloseButtonTapped.onNext(DismissKeywordDefinition) }) {
                Text(text = stringResource(R.string.question_grid_close))
            }
        }
        Text(text = data.keywordDefinition.definition, color = textColor)
        Row(Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Vote(stringResource(R.string.keyword_definition_helpful), state.rating == KeywordVote.Like) {
                // With Like chosen, a tap sends None; with None or Dislike chosen, it sends Like.
                fragment.onKeywordDefinitionRated.onNext(data to if (state.rating == KeywordVote.Like) KeywordVote.None else KeywordVote.Like)
            }
            Vote(stringResource(R.string.keyword_definition_not_helpful), state.rating == KeywordVote.Dislike) {
                fragment.onKeywordDefinitionRated.onNext(data to if (state.rating == KeywordVote.Dislike) KeywordVote.None else KeywordVote.Dislike)
            }
        }
    }
}

/** A vote button: filled while it is the chosen vote, outlined otherwise. */
@Composable
private fun Vote(label: String, chosen: Boolean, onClick: () -> Unit) {
    // Both branches take the same onClick, so the choice changes only the button's look.
    if (chosen) Button(onClick = onClick) { Text(text = label) } else OutlinedButton(onClick = onClick) { Text(text = label) }
}
