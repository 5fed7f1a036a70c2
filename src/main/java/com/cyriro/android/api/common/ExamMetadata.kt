package com.cyriro.android.api.common

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDate
import kotlinx.parcelize.Parcelize
import app.model.ExamStatus

/**
 * The derived properties in the body are computed once at construction and are not JSON fields;
 * with a null mockExams, hasFreeDraleLor is false. If archivedQuestionCount exceeds itemCount,
 * activeItemCount goes negative.
 */
@JsonClass(generateAdapter = true)
data class ExamMetadata(

    @Json(name = "objectId")
    val objectId: String?,

    @Json(name = "examGuid")
    val examGuid: String,

    @Json(name = "nativeAppName")
    val name: String,

    @Json(name = "descriptiveName")
    val descriptiveName: String,

    @Json(name = "version")
    val version: String,

    @Json(name = "compositeKey")
    val compositeKey: CompositeKey,

    @Json(name = "itemCount")
    val itemCount: Int,

    @Json(name = "specialQuestions")
    val specialQuestionCount: Int,

    @Json(name = "archivedCount")
    val archivedQuestionCount: Int,

    @Json(name = "knowledgeAreas")
    val subjects: Map<String, KnowledgeArea>,

    @Json(name = "releaseInfo")
    val releaseInfo: ReleaseInfo?,

    @Json(name = "isFree")
    val isFree: Boolean?,

    @Json(name = "hideReferences")
    val hideReferences: Boolean,

    @Json(name = "mockExams")
    val mockExams: List<DraleLor>? = null,

    @Json(name = "description")
    val description: String? = null,

    @Json(name = "sunsetAt")
    val sunsetAt: ParseDate? = null,

    @Json(name = "minorVersionMessaging")
    val minorVersionMessaging: MinorVersionMessaging?

) {

    /**
     * Calculates the number of active questions by subtracting all
     * archived questions from the total.
     */
    val activeItemCount: Int = itemCount - archivedQuestionCount

    /**
     * Checks if a free mock exam exists for this exam.
     */
    val hasFreeDraleLor = mockExams?.any { it.isEnabled } ?: false

    /**
     * The discontinuation date for this exam.
     *
     * This date can be calculated as one month after the sunset date.
     */
    val discontinuationDate: LocalDate? = sunsetAt?.utcTime?.plusMonths(1)?.toLocalDate()

    /**
     * Retrieves the availability status for this exam at the
     * specified [date].
     */
    fun availabilityOn(date: LocalDate): ExamStatus {
        // Without a sunset date there is nothing to count from, so no warning state is reported.
        val sunsetDate = sunsetAt?.utcTime?.toLocalDate() ?: return ExamStatus.NONE
        val discontinuationDate = discontinuationDate ?: return ExamStatus.NONE

        return when {
            // Checked first so a date on or after the discontinuation day reports EXPIRED rather
            // than DISCONTINUING.
            date >= discontinuationDate -> ExamStatus.EXPIRED
            // The warning window opens one month before sunset and runs to one month after it. For
            // example, sunset 2 March gives DISCONTINUING from 2 February until 1 April, then
            // EXPIRED from 2 April.
            date >= sunsetDate.minusMonths(1) -> ExamStatus.DISCONTINUING
            else -> ExamStatus.NONE
        }
    }

    companion object {
        /** Newest version first, so the latest edition of a major version comes before older ones. */
        val orderByModifiedDate: Comparator<ExamMetadata> = compareByDescending { it.compositeKey.examVersion }
    }

    /**
     * Represents exam release information.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class ReleaseInfo(

        @Json(name = "name")
        val name: String,

        @Json(name = "description")
        val description: String,

        @Json(name = "message")
        val message: String

    ) : Parcelable

}
