/*
 * Converts RecordQuizRequest to and from JSON with Moshi. fromJson reads the object key by key,
 * matches each name against options to pick a per-type delegate adapter, holds the values in
 * nullable locals, and tracks in mask0 which defaulted parameters were seen. A required field that
 * never appears fails with missingProperty. When every defaulted field is present, the normal
 * constructor is called; otherwise a reflective defaults constructor fills the rest, and it is
 * looked up once and cached in constructorRef. toJson writes all fourteen properties in
 * declaration order.
 */
package com.cyriro.android.api.request

import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.ExamVersion
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import app.model.Platform
import app.model.QuizMode

public class RecordQuizRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RecordQuizRequest>() {
  /**
   * The position of each name here is the index selectName returns. The when branches 0 to 13 and
   * the mask bits for indices 7 to 13 all depend on this order, so reordering or inserting a name
   * means updating both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("startedAt", "examGuid", "mode",
      "correctCount", "incorrectCount", "durationSeconds", "answers", "draleLorId", "examVersion",
      "levelSubjectName", "levelSubjectId", "prebuiltQuizId", "platform", "appBundleId")

  /**
   * One String adapter serves startedAt, examGuid and appBundleId; the last argument only names
   * the field in Moshi's error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "startedAt")

  private val modeAdapter: JsonAdapter<QuizMode> = moshi.adapter(QuizMode::class.java, emptySet(),
      "mode")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "correctCount")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "durationSeconds")

  private val answersAdapter: JsonAdapter<List<Answer>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Answer::class.java), emptySet(),
      "answers")

  /**
   * Shared by the four optional string fields. Unlike the required ones, a JSON null read through
   * it is kept rather than rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "draleLorId")

  private val examVersionAdapter: JsonAdapter<ExamVersion?> = moshi.adapter(ExamVersion::class.java,
      emptySet(), "examVersion")

  private val platformAdapter: JsonAdapter<Platform> = moshi.adapter(Platform::class.java,
      emptySet(), "platform")

  @Volatile
  private var constructorRef: Constructor<RecordQuizRequest>? = null

  override fun fromJson(reader: JsonReader): RecordQuizRequest {
    // Every field starts null, so after the loop a null means the key never appeared or, for the
    // optional ones, appeared as null.
    var startedAt: String? = null
    var examGuid: String? = null
    var mode: QuizMode? = null
    var correctCount: Int? = null
    var incorrectCount: Int? = null
    var durationSeconds: Long? = null
    var answers: List<Answer>? = null
    var draleLorId: String? = null
    var examVersion: ExamVersion? = null
    var levelSubjectName: String? = null
    var levelSubjectId: String? = null
    var prebuiltQuizId: String? = null
    var platform: Platform? = null
    var appBundleId: String? = null
    // Starts with all bits set. Each optional field clears its own bit (bit = parameter index,
    // e.g. draleLorId is index 7 → 0x80) once read, so a set bit tells the defaults constructor to
    // use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    // If a key repeats, the later value overwrites the earlier one, and the mask bit simply stays
    // cleared.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Required fields reject an explicit JSON null at once via unexpectedNull; an absent key
        // is only caught after the loop, by missingProperty.
        0 -> startedAt = stringAdapter.fromJson(reader) ?: throw unexpectedNull("startedAt",
            "startedAt", reader)
        1 -> examGuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("examGuid",
            "examGuid", reader)
        2 -> mode = modeAdapter.fromJson(reader) ?: throw unexpectedNull("mode", "mode", reader)
        3 -> correctCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("correctCount",
            "correctCount", reader)
        4 -> incorrectCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("incorrectCount",
            "incorrectCount", reader)
        5 -> durationSeconds = longAdapter.fromJson(reader) ?: throw unexpectedNull(
            "durationSeconds", "durationSeconds", reader)
        6 -> answers = answersAdapter.fromJson(reader) ?: throw unexpectedNull("answers", "answers",
            reader)
        7 -> {
          // An explicit null here still clears bit 7, so the value is passed as given; for these
          // nullable fields that is the same null the default would supply.
          draleLorId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          examVersion = examVersionAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          levelSubjectName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          levelSubjectId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          prebuiltQuizId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          // Platform is defaulted but not nullable, so a JSON null throws instead of falling back
          // to Platform.ANDROID; the default applies only when the key is absent.
          platform = platformAdapter.fromJson(reader) ?: throw unexpectedNull("platform", "platform",
              reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          appBundleId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("appBundleId",
              "appBundleId", reader)
          mask0 = mask0 and 0x2000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Required fields are checked only after the closing brace, so missingProperty reports a field
    // absent from the whole object.
    reader.endObject()
    // 0xffffc07f has bits 7 through 13 clear, meaning all seven defaulted fields (draleLorId
    // through appBundleId) appeared in the JSON, so the plain constructor can be used with no
    // defaults to fill.
    if (mask0 == 0xffffc07f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RecordQuizRequest(
        startedAt = startedAt ?: throw missingProperty("startedAt", "startedAt", reader),
        examGuid = examGuid ?: throw missingProperty("examGuid", "examGuid", reader),
        mode = mode ?: throw missingProperty("mode", "mode", reader),
        correctCount = correctCount ?: throw missingProperty("correctCount", "correctCount", reader),
        incorrectCount = incorrectCount ?: throw missingProperty("incorrectCount", "incorrectCount",
            reader),
        durationSeconds = durationSeconds ?: throw missingProperty("durationSeconds",
            "durationSeconds", reader),
        answers = answers ?: throw missingProperty("answers", "answers", reader),
        draleLorId = draleLorId,
        examVersion = examVersion,
        levelSubjectName = levelSubjectName,
        levelSubjectId = levelSubjectId,
        prebuiltQuizId = prebuiltQuizId,
        platform = platform as Platform,
        appBundleId = appBundleId as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor for absent properties.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RecordQuizRequest> = this.constructorRef ?:
          RecordQuizRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                  QuizMode::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                  Long::class.javaPrimitiveType, List::class.java, String::class.java,
                  ExamVersion::class.java, String::class.java, String::class.java, String::class.java,
                  Platform::class.java, String::class.java, Int::class.javaPrimitiveType,
                  Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: JSON with every required key plus draleLorId only leaves bits 8 to 13 set. The
      // constructor then keeps draleLorId and defaults examVersion, levelSubjectName,
      // levelSubjectId and prebuiltQuizId to null, platform to ANDROID and appBundleId to its
      // literal. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          startedAt ?: throw missingProperty("startedAt", "startedAt",
              reader),
          examGuid ?: throw missingProperty("examGuid", "examGuid",
              reader),
          mode ?: throw missingProperty("mode", "mode", reader),
          correctCount ?: throw missingProperty("correctCount", "correctCount", reader),
          incorrectCount ?: throw missingProperty("incorrectCount", "incorrectCount", reader),
          durationSeconds ?: throw missingProperty("durationSeconds", "durationSeconds", reader),
          answers ?: throw missingProperty("answers", "answers", reader),
          draleLorId,
          examVersion,
          levelSubjectName,
          levelSubjectId,
          prebuiltQuizId,
          platform,
          appBundleId,
          mask0,
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: RecordQuizRequest?) {
    // Rejects a null value outright; wrapping the adapter with nullSafe() lets a null request be
    // written as JSON null instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all fourteen names in constructor order. Whether null optional values appear as
    // explicit nulls depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("startedAt")
    stringAdapter.toJson(writer, value.startedAt)
    writer.name("examGuid")
    stringAdapter.toJson(writer, value.examGuid)
    writer.name("mode")
    modeAdapter.toJson(writer, value.mode)
    writer.name("correctCount")
    intAdapter.toJson(writer, value.correctCount)
    writer.name("incorrectCount")
    intAdapter.toJson(writer, value.incorrectCount)
    writer.name("durationSeconds")
    longAdapter.toJson(writer, value.durationSeconds)
    writer.name("answers")
    answersAdapter.toJson(writer, value.answers)
    writer.name("draleLorId")
    nullableStringAdapter.toJson(writer, value.draleLorId)
    writer.name("examVersion")
    examVersionAdapter.toJson(writer, value.examVersion)
    writer.name("levelSubjectName")
    nullableStringAdapter.toJson(writer, value.levelSubjectName)
    writer.name("levelSubjectId")
    nullableStringAdapter.toJson(writer, value.levelSubjectId)
    writer.name("prebuiltQuizId")
    nullableStringAdapter.toJson(writer, value.prebuiltQuizId)
    writer.name("platform")
    platformAdapter.toJson(writer, value.platform)
    writer.name("appBundleId")
    stringAdapter.toJson(writer, value.appBundleId)
    writer.endObject()
  }

  /**
   * Capacity 39 is the exact length of the result: 21 characters of prefix, 17 of the class name
   * and the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RecordQuizRequest").append(')') }
}
