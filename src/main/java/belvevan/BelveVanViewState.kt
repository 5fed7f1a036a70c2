/*
 * Immutable texts that loadItem produces for the screen, with the counts line kept as styled
 * spans.
 */
package belvevan

import android.text.SpannableStringBuilder

data class BelveVanViewState(
    val subtitleText: String,
    val examName: String,
    val examDescriptiveName: String,
    val examQuestionAndSubjectCount: SpannableStringBuilder,
    val descriptionText: String
)
