/*
 * Each subclass is one outcome of the form; the data subclasses carry what the target screen is
 * opened with.
 */
package createaccount

/**
 * Navigation actions of the create-account screen.
 */
sealed class CreateAccountAction

data class ShowMagicLinkSent(val email: String) : CreateAccountAction()

object ShowLogin : CreateAccountAction()

data class ShowSelectExamVersion(val examName: String, val examGuid: String) : CreateAccountAction()

object ShowChoosePlan : CreateAccountAction()

object AccountCreated : CreateAccountAction()

/**
 * Idle is a plain class, so two instances are never equal; the presenter clears the submit result
 * after every action but this one.
 */
class Idle : CreateAccountAction()
