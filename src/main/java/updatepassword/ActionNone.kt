package updatepassword

/** The update-password view model under the name the fragment and the component's key use. */
typealias ActionNone = app.updatepassword.PasswordStateMachine
