package chooseplan

/** Navigator of the onboarding choose-plan screen. */
interface ChoosePlanCallbacks
