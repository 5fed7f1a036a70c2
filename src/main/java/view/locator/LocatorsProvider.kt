/*
 * Calling it returns the locators factory, which builds locators for a given logger.
 */
package view.locator

import logging.Logger

internal val locatorsProvider: () -> (Logger) -> List<ReminderStatus> = { locatorsFactory }
