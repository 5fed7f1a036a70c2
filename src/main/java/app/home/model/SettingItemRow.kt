package app.home.model

import com.cyriro.android.util.AccessibleText

/**
 * The settings tab's exam card: the app and exam names, the score line, the scheduled exam date
 * and whether switching exams and the new-version prompt are offered.
 */
data class SettingItemRow(
    val shouldEnable: Boolean,
    val iconText: String,
    val name: String,
    val accessibleScoreText: AccessibleText,
    val scheduledExamText: String,
    val examTextVisibility: Boolean,
    val isNewVersionAvailable: Boolean,
) : SettingsRow(5)
