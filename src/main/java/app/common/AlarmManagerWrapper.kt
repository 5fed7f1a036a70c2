/*
 * Reports whether exact alarms may be set. Below Android 12 (API S) the answer is always true;
 * from there on it is whatever AlarmManager.canScheduleExactAlarms returns, read again on each
 * get.
 */
package app.common

import android.app.AlarmManager
import android.content.Context
import android.os.Build

class AlarmManagerWrapper(context: Context)
{
    val alarmManager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    val canScheduleAlarms: Boolean
        get()
        {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            {
                true
            }
            else
            {
                alarmManager.canScheduleExactAlarms()
            }
        }
}
