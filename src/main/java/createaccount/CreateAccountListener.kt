package createaccount

/** Navigator of the create-account screen; its actions navigate through the activity's controller. */
interface CreateAccountListener
