package com.google.android.gms.internal.measurement

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.tags.TagType
import com.cyriro.android.api.common.Quiz
import java.time.LocalDate

/**
 * The app's study-streak count (the shrinker moved it into this class), read by the home screen's
 * calendar and the ten-day streak referral prompt.
 */
object v1_2 {
    /**
     * Days in a row, up to [today], on which at least one of [quizzes] was taken. A day without a
     * quiz yet today does not break the streak: it then counts from yesterday.
     */
    @JvmStatic
    fun n(quizzes: List<Quiz>, today: LocalDate): Int {
        val days = quizzes.mapTo(HashSet()) { it.createdAt.toLocalDate() }
        var day = if (today in days) today else today.minusDays(1)
        var streak = 0
        while (day in days) {
            streak++
            day = day.minusDays(1)
        }
        return streak
    }

    /**
     * The app's tag (the shrinker moved it into this class): [text], or the type's own label, in a small
     * rounded box; each colour left null takes the [tagType]'s default. [contentDescription] is what
     * screen readers read for it; a [selectable] tag's text can be selected and copied.
     */
    @Composable
    @JvmStatic
    @JvmName("b")
    fun b(
        modifier: Modifier = Modifier,
        tagType: TagType,
        text: String? = null,
        backgroundColor: Color? = null,
        textColor: Color? = null,
        borderColor: Color? = null,
        contentDescription: String? = null,
        selectable: Boolean = false,
    ) {
        val label = text ?: tagType.label?.let { stringResource(it) } ?: ""
        val shape = RoundedCornerShape(4.dp)
        val tagModifier = modifier
            .border(1.dp, borderColor ?: tagType.borderColor, shape)
            .background(backgroundColor ?: tagType.backgroundColor, shape)
            .padding(horizontal = 6.dp, vertical = 2.dp)
            .semantics { if (contentDescription != null) this.contentDescription = contentDescription }
        val tag = @Composable {
            Text(label, tagModifier, color = textColor ?: tagType.textColor, fontSize = 12.sp, maxLines = 1)
        }
        if (selectable) SelectionContainer { tag() } else tag()
    }
}
