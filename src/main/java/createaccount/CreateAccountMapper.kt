package createaccount

/**
 * The create-account form's mappers, one per kind; the view model is handed one as its navigator.
 */
class CreateAccountMapper(val kind: Int)

typealias Navigator = CreateAccountMapper
