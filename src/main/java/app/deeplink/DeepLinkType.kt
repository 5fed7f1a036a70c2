package app.deeplink

/**
 * The places a deep link can lead to, by the key that ends its path (e.g. https://exam-app.example/qotd).
 */
enum class DeepLinkType(val key: String) {
    EMAIL_AUTH("emailAuth"),
    STUDY("study"),
    QOTD("qotd"),
    SHARED_QOTD("sharedqotd"),
    QUICK10("quick10"),
    TIMED_QUIZ("timedQuiz"),
    MISSED_QUESTIONS("missedQuestions"),
    WEAKEST_QUIZ("weakestQuiz"),
    CUSTOM_QUIZ("customQuiz"),
    MOCK_EXAM("draleLor"),
    ASSIGNMENT("assignment"),
    UPGRADE("upgrade"),
    SETTINGS("settings"),
    DATE("date"),
    HELP("help"),
    QOTD_NOTIFY("qotdNotify"),
    SELECT_EXAM("selectExam"),
}
