package text

/**
 * What a referral prompt is asked for (quiz results, mock exam results, ...); ReferralMessageManager
 * decides from it whether the prompt shows.
 */
abstract class ResourceText
