package app.common

import text.ResourceText

/** Referral trigger on the home screen (the ten-day study streak prompt). */
object HomeState : ResourceText()
