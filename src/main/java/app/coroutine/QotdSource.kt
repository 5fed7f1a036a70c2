package app.coroutine

import app.sync.AccountManager

/**
 * Question of the day source handed to the view models that show or start the question of the day;
 * it reads the account's synced data from [datastore].
 */
class QotdSource(val datastore: AccountManager)
