package app.common

import text.ResourceText

/** Referral trigger on the Study tab: the ten day study streak message. */
object HomeState : ResourceText()
