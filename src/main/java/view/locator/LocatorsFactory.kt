package view.locator

import loader.ClassLoading
import logging.Logger

/**
 * Order matters: the Compose locator, when present, comes before the plain view locator.
 */
internal val locatorsFactory: (Logger) -> List<ReminderStatus> = { logger ->
    val locators = ArrayList<ReminderStatus>()
    // The Compose locator is only usable when Compose and the locator class are on the classpath
    if (ClassLoading.isClassAvailable("androidx.compose.ui.node.Owner", null) &&
        ClassLoading.isClassAvailable("com.amplitude.android.internal.locators.ComposeViewTargetLocator", null)
    ) {
        locators.add(ComposeViewTargetLocator(logger))
    }
    locators.add(ViewTargetLocator())
    locators
}
