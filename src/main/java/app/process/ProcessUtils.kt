/*
 * Lists the running processes that share this app's Linux user ID and flags the one named like the
 * app's main process; it also holds two shared values.
 */
package app.process

import android.app.ActivityManager
import android.content.Context

object ProcessUtils {

    val helper = ImageView2()

    val sessionIdKey: Y1.e_2<String> = Y1.e_2("session_id")

    fun listSameUidProcesses(context: Context): ArrayList<ActionSetExam> {
        val uid = context.applicationInfo.uid
        val packageName = context.applicationInfo.processName
        // A missing ActivityManager or a null process list gives an empty result, and null entries
        // are dropped before the uid filter.
        val processes = (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.runningAppProcesses
            .orEmpty()
            .filterNotNull()
            .filter {
                it.uid == uid
            }
            .map { process ->
                ActionSetExam(process.processName == packageName, process.processName, process.pid, process.importance)
            }
        return ArrayList(processes)
    }

}
