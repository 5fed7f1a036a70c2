package welcome

import onboarding.Navigator

/**
 * Presenter of the welcome choice; its WelcomeActions are rendered as navigation through the
 * navigator (the activity).
 */
class WelcomePresenter(val navigator: Navigator)
