/*
 * Models the app's configuration bundle of a name, Android release data and exam metadata, and
 * selects from it the exams a user may pick.
 */
package com.cyriro.android.api.common

import app.model.ExamStatus
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDate

@JsonClass(generateAdapter = true)
data class AppBundle(
    @Json(name = "name") val name: String,
    @Json(name = "android") val android: Android,
    @Json(name = "exams") val exams: List<ExamMetadata>
) {

    @JsonClass(generateAdapter = true)
    data class Android(
        @Json(name = "currentVersion") val currentVersion: String,
        @Json(name = "minVersion") val minVersion: Int,
        @Json(name = "appStoreId") val appStoreId: String,
        @Json(name = "appStoreURI") val appStoreUri: String?
    )

    /**
     * Finds the exam matching the given key.
     */
    fun findExam(compositeKey: CompositeKey): ExamMetadata? {
        /**
         * Matches on the whole composite key and returns the first equal exam, or null if none
         * matches.
         */
        return exams.find { it.compositeKey == compositeKey }
    }

    /**
     * Returns the list of exams that are available to take. Will include the major version
     * of the selectedExam, if present.
     */
    fun filterExams(
        today: LocalDate,
        selectedExam: ExamMetadata? = null,
        examGuid: String? = null,
    ): List<ExamMetadata> {
        // With an examGuid, only exams whose guid matches it ignoring case remain; with null,
        // every exam passes.
        val examGuidExams = exams
            .filterNot { examGuid != null && !it.compositeKey.examGuid.equals(examGuid, ignoreCase = true) }
        val availableExams = examGuidExams
            .groupBy { it.compositeKey.examGuid }
            .mapValues { (_, exams) ->
                val latestVersion = exams.maxByOrNull { it.compositeKey.examVersion }
                val latestVersionAvailability = latestVersion?.availabilityOn(today)
                // If the newest version for a guid is expired, the whole guid is dropped;
                // otherwise only its individually expired versions are removed. Example: 2.0
                // expired with 2.1 and 3.0 open keeps 2.1 and 3.0.
                if (latestVersionAvailability == ExamStatus.EXPIRED) {
                    emptyList<ExamMetadata>()
                } else {
                    exams.filter { exam -> exam.availabilityOn(today) != ExamStatus.EXPIRED }
                }
            }
            .mapValues {
                // Add the selectedExam to its group if it isn't there yet
                if (selectedExam != null && selectedExam.compositeKey.examGuid.equals(it.key, ignoreCase = true)) {
                    if (it.value.none { exam -> exam.objectId == selectedExam.objectId }) {
                        it.value + selectedExam
                    } else {
                        it.value
                    }
                } else {
                    it.value
                }
            }
            .mapValues {
                val added = mutableListOf<ExamMetadata>()
                val seen = mutableSetOf<Int>()
                // Keeps the first exam per major version under orderByModifiedDate, so at most one
                // exam per major version survives in each group.
                val sorted = it.value.sortedWith(ExamMetadata.orderByModifiedDate)
                for (exam in sorted) {
                    if (seen.add(exam.compositeKey.examVersion.major)) {
                        added.add(exam)
                    }
                }
                added
            }

        return availableExams.values.flatten()
    }
}
