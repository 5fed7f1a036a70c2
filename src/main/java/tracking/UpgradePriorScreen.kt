package tracking

/** The screen an upgrade screen was opened from, as the "Upgrade Viewed" event names it. */
enum class UpgradePriorScreen(val value: String) {
    STUDY_TAB("Study Tab"),
    STATS_TAB("Stats Tab"),
    STUDY_PLAN("Study Plan"),
    COMPLETED_FREE_MODAL("Completed Free Modal"),
    MISSED_QUIZ("Missed Quiz"),
    WEAKEST_QUIZ("Weakest Quiz"),
    CUSTOM_QUIZ("Custom Quiz"),
    MOCK_EXAM("Mock Exam"),
    LEVEL_UP_QUIZ("Level Up Quiz"),
    QUESTION_REVIEW("Question Review"),
    NOTIFICATION("Notification"),
    ONBOARDING("Onboarding"),
}
