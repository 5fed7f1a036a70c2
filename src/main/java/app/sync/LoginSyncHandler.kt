package app.sync

import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.ParseUser
import java.util.Optional

/**
 * The flag passed as true to `identifyUser` here differs from ExamSyncStep, which passes false.
 */
class LoginSyncHandler(val manager: AccountManager, val kind: Int) : bc.e_2<ParseUser>, bc.g_2<Any?, Any?> {
    override fun accept(user: ParseUser) {
        AccountManager.identifyUser(manager, user, true)
    }

    override fun apply(exam: Any?): Any? {
        return when (kind) {
            1 -> {
                val optional = exam as Optional<*>
                // An empty Optional from the stored-selection lookup completes with Unit instead
                // of selecting an exam.
                if (optional.isPresent) {
                    val metadata = optional.get() as ExamMetadata
                    manager.selectExam(metadata)
                } else {
                    Yb.k_2.b(Unit)
                }
            }
            else -> jc.J_2(2, ManagerAction(5, manager))
        }
    }
}
