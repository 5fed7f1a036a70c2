package login

/**
 * The field a login error belongs to; the same thing as the create-account form's field type.
 */
typealias RalsaRoResult = createaccount.ErrorFieldType
