/*
 * Holds the app's named text styles as one immutable value, with each property defaulting to a
 * style read from AppTypography. Constructing it with no arguments gives the standard set, and
 * callers can override single styles with named arguments or copy().
 */
package app.theme

import androidx.compose.ui.text.TextStyle

/**
 * Each property's default is chosen one by one rather than by a naming rule: label14 takes
 * bodyLarge and quizAnswer16 takes labelSmall. Because this is a data class, equals and hashCode
 * compare every style.
 */
data class ExtendedTypography(
    val link15 : TextStyle = AppTypography.displayLarge,
    val title11 : TextStyle = AppTypography.displayMedium,
    val label11_5: TextStyle = AppTypography.displaySmall,

    val label12: TextStyle = AppTypography.titleLarge,
    val label13: TextStyle = AppTypography.titleMedium,
    val label13_5 : TextStyle = AppTypography.titleSmall,

    val label14 : TextStyle = AppTypography.bodyLarge,
    val title12 : TextStyle = AppTypography.headlineLarge,
    val title15 : TextStyle = AppTypography.headlineMedium,
    val title16 : TextStyle = AppTypography.headlineSmall,
    val body15: TextStyle = AppTypography.bodyMedium,
    val question17: TextStyle = AppTypography.bodySmall,

    // Números grandes, destaque
    val accentNumber26: TextStyle = AppTypography.heroTitle,

    val explanationText : TextStyle = AppTypography.captionMedium,
    val referenceText : TextStyle = AppTypography.buttonLarge,
    val referenceDescription : TextStyle = AppTypography.overline,
    val percentText : TextStyle = AppTypography.subtitleLarge,
    val quizQuestionTitle : TextStyle = AppTypography.captionLarge,
    val premiumTitle : TextStyle = AppTypography.subtitleMedium,
    val answer16 : TextStyle = AppTypography.labelLarge,

    val quizAnswer16: TextStyle = AppTypography.labelSmall,
    val keywordDefinitionTitle : TextStyle = AppTypography.sectionTitle,
    //tela de estudo- modo quiz
    val studyTabQuizModeCardTitle : TextStyle = AppTypography.captionSmall,
    val studyTabQuizModeCardBadge : TextStyle = AppTypography.buttonSmall,
    val assignmentsConfigTitle : TextStyle = AppTypography.tabLabel,
    val assignmentsConfigSubHeader : TextStyle = AppTypography.listTitle,
    val assignmentsConfigRemindersBody: TextStyle = AppTypography.appBarTitle
)
