package updatepassword

/** Navigator of the update-password screen. */
interface UpdatePasswordListener
