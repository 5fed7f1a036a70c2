package analytics

/**
 * The screen a choose-plan screen was opened from. ChoosePlanViewModel.trackUpgradeViewed maps
 * each value by ordinal to the "Upgrade Viewed" prior screen, so the order is that table's order.
 */
enum class ChoosePlanSource {
    STUDY,
    STATS,
    STUDY_PLAN,
    STUDY_COMPLETED_FREE,
    MISSED_QUIZ_SETUP,
    WEAKEST_SUBJECT_QUIZ_SETUP,
    CUSTOM_QUIZ_SETUP,
    MOCK_EXAM_SETUP,
    LEVEL_UP_SETUP,
    QUESTION_REVIEW,
    NOTIFICATION,
    ONBOARDING,
}
