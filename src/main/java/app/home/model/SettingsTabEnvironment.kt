package app.home.model

import android.content.res.Resources
import app.format.ReminderTimeFormatter
import support.ResourceProvider

/**
 * The settings tab reducer's texts: the exam card's formatter (its resources and date format), the
 * resource provider of the rows and the resources of the headers.
 */
class SettingsTabEnvironment(
    val examCardFormatter: ReminderTimeFormatter,
    val resourceProvider: ResourceProvider,
    val resources: Resources
)
