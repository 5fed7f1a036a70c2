/*
 * Bundles an AccountManager and an ExamDataStore into one object.
 */
package analytics

import app.sync.ExamDataStore
import app.sync.AccountManager

class DataStoreExamHolder(
    val datastore: AccountManager,
    val selectedExamData: ExamDataStore
)
