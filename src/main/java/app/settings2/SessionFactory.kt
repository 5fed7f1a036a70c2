/*
 * Singleton function object that builds a new Session on each invoke.
 */
package app.settings2

import app.session.Session

object SessionFactory : () -> Session {

    override fun invoke(): Session {
        return Session()
    }
}
