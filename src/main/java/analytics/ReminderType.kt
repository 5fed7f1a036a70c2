package analytics

/**
 * Sunset message a student was shown for an exam version that is being, or has been,
 * discontinued; reported as the "sunsetMessagingType" property of "Student Sunset Message Triggered".
 */
enum class ReminderType(val sunsetMessagingType: SunsetMessagingType) {
    DISCONTINUING(SunsetMessagingType.DISCONTINUING),
    DISCONTINUED(SunsetMessagingType.DISCONTINUED);

    enum class SunsetMessagingType(val value: String) {
        DISCONTINUING("Discontinuing"),
        DISCONTINUED("Discontinued"),
    }
}
