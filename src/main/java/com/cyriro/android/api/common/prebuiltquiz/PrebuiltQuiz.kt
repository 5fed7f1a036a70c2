/*
 * Full quiz definition mapped by Moshi from JSON, with required id, name, question serials,
 * creator and exam pointer. The organization, dates and config are optional. isDueSoon compares
 * dueDate's iso value with a time the caller supplies.
 */
package com.cyriro.android.api.common.prebuiltquiz

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.cyriro.android.api.common.Organization
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ParsePointer
import com.cyriro.android.api.common.ParseUser

import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

@JsonClass(generateAdapter = true)
data class PrebuiltQuiz(
    @Json(name = "objectId") val objectId: String,
    @Json(name = "name") val name: String,
    @Json(name = "questionSerials") val questionSerials: List<String>,
    @Json(name = "creator") val creator: ParseUser,
    @Json(name = "organization") val organization: Organization?,
    @Json(name = "examMetadata") val examMetadata: ParsePointer,
    @Json(name = "availableDate") val availableDate: ParseDate?,
    @Json(name = "dueDate") val dueDate: ParseDate?,
    @Json(name = "config") val config: Config?
) {

  // True when the due date is less than 24 hours after the given time and not before it.
  fun isDueSoon(time: LocalDateTime): Boolean {
    val iso = dueDate?.iso
    // HOURS.between counts whole hours and can be negative. A due time 23h59m ahead gives 23, and
    // a past one gives a negative number.
    if (iso != null && ChronoUnit.HOURS.between(time, iso) < 24) {
      // Due 09:00 with time 10:00 passes the hour test at -1, but isBefore makes the result false.
      return dueDate?.iso?.isBefore(time) != true
    }
    return false
  }
}
