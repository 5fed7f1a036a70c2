/*
 * Reacts to login by identifying the user with the second flag set. For kind 1 it selects the exam
 * held in an Optional, and for other kinds it defers a ManagerAction of kind 5.
 */
package app.sync

import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.ParseUser
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

class LoginSyncHandler(val manager: AccountManager, val kind: Int) : Consumer<ParseUser>, Function<Any, Any> {
    override fun accept(user: ParseUser) {
        manager.identifyUser(user, true)
    }

    override fun apply(exam: Any): Any {
        return when (kind) {
            1 -> {
                val optional = exam as Optional<*>
                if (optional.isPresent) {
                    val metadata = optional.get() as ExamMetadata
                    manager.selectExam(metadata)
                } else {
                    // An empty Optional still yields a Single of Unit, so the chain continues
                    // without selecting an exam.
                    Single.just(Unit)
                }
            }
            else -> Single.defer(ManagerAction(5, manager))
        }
    }
}
