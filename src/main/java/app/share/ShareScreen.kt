package app.share

/** Screen a referral link was shared from; reported as the "referralSource" property of "Referral Shared". */
enum class ShareScreen(val value: String) {
    DEEP_LINK("Deep Link"),
    QUIZ_RESULTS("Quiz Results"),
    SETTINGS_TAB("Settings Tab"),
    TEN_DAY_STREAK("Ten Day Streak"),
}
