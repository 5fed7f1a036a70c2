package app.database

import android.content.Context
import androidx.room.migration.Migration
import androidx.room.RoomDatabase.MigrationContainer
import androidx.sqlite.db.SupportSQLiteOpenHelper.Factory as OpenHelperFactory
import java.util.concurrent.Executor

class DatabaseBuilder(
    val context: Context,
    val name: String?
) {
    var queryExecutor: Executor? = null

    var transactionExecutor: Executor? = null

    val callbacks = arrayListOf<Any>()

    var openHelperFactory: OpenHelperFactory? = null

    var allowMainThreadQueries = false

    val typeConverters = arrayListOf<Any>()

    val autoMigrationSpecs = arrayListOf<Any>()

    /**
     * Start and end versions of every migration added so far, null until the first one.
     */
    var migrationVersions: HashSet<Int>? = null

    val journalMode = 1

    var multiInstanceInvalidation = true

    var writeAheadLoggingEnabled = false

    val migrationContainer = MigrationContainer(7)

    val autoCloseTimeout: Long = -1L

    val migrationFlags = mutableSetOf<Int>()

    /**
     * Adds one or more [Migration]s to this builder and records their start and end versions.
     *
     * @param migrations The migrations to add.
     */
    fun addMigrations(vararg migrations: Migration) {
        if (migrationVersions == null) {
            migrationVersions = HashSet()
        }
        for (migration in migrations) {
            migrationVersions!!.add(migration.startVersion)
            migrationVersions!!.add(migration.endVersion)
        }
        migrationContainer.addMigrations(*migrations)
    }
}
