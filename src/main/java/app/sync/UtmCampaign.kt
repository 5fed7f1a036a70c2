/*
 * The UTM campaign values; declaration order fixes each constant's ordinal.
 */
package app.sync

enum class UtmCampaign {
    QOTD,
    APP_SETTINGS,
    APP_REFERRAL,
    TEN_DAY_STREAK,
}
