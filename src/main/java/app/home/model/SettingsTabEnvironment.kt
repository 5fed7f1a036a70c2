package app.home.model

import android.content.res.Resources
import app.format.ReminderTimeFormatter
import support.ResourceProvider

/**
 * What SettingsTabReducer formats its texts with (view-model component 23): the exam card's date
 * formatter, the plan card's resource provider and the app's resources.
 */
class SettingsTabEnvironment(
    val examCardFormatter: ReminderTimeFormatter,
    val resourceProvider: ResourceProvider,
    val resources: Resources,
)
