/*
 * Result pairing a single subject with its question count.
 */
package app.ralrotec

import com.cyriro.android.api.common.Subject

data class WeakestSubjectRalroTecResult(val subject: Subject, val questionCount: Int) :
    RalroTecResult()
