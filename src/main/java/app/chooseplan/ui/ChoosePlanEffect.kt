package app.chooseplan.ui

/**
 * One-off effects of the choose-plan screen (alerts, the verification-failed screen).
 */
sealed class ChoosePlanEffect
