/*
 * Reads and writes PrebuiltQuizQuestionsResponse as JSON, handing each field's value to an adapter
 * taken from the Moshi instance at construction. fromJson walks the object's names once and
 * records in a bit mask whether "questions", the only field with a default, appeared. That mask
 * then picks the primary constructor or a reflected constructor that fills in defaults. toJson
 * writes both fields in a fixed order.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.prebuiltquiz.PrebuiltQuiz
import com.squareup.moshi.JsonAdapter

class PrebuiltQuizQuestionsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PrebuiltQuizQuestionsResponse>() {
  /**
   * Name order here fixes the indices that selectName returns in fromJson: 0 for "questions", 1
   * for "prebuiltQuiz".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("questions", "prebuiltQuiz")

  private val gme_List_Question_adapter: JsonAdapter<List<Question>> = moshi.adapter<List<Question>>(Types.newParameterizedType(List::class.java,
      Question::class.java), emptySet(), "questions")

  private val prebuiltQuizAdapter: JsonAdapter<PrebuiltQuiz> = moshi.adapter<PrebuiltQuiz>(PrebuiltQuiz::class.java,
      emptySet(), "prebuiltQuiz")

  // Cached synthetic constructor that fills in default values
  @Volatile
  private var constructorRef: Constructor<PrebuiltQuizQuestionsResponse>? = null

  /**
   * If a key repeats, the later value overwrites the earlier one, and an explicit JSON null for
   * either field throws instead of falling back to the default.
   */
  override fun fromJson(reader: JsonReader): PrebuiltQuizQuestionsResponse {
    var questions: List<Question>? = null
    var prebuiltQuiz: PrebuiltQuiz? = null
    // Bit 0 is cleared once "questions" has been read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          questions =
              gme_List_Question_adapter.fromJson(reader) ?: throw Util.unexpectedNull("questions", "questions", reader)
          // Clears bit 0 only after a non-null list was assigned, so the cast to List<Question> in
          // the fast path below holds.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> prebuiltQuiz =
            prebuiltQuizAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prebuiltQuiz",
                "prebuiltQuiz", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask of 0xfffffffe means every defaulted field was read, so the primary constructor runs
    // directly; a mask still at -1 means "questions" was absent.
    if (mask0 == 0xfffffffe.toInt()) {
      return PrebuiltQuizQuestionsResponse(
          questions = questions as List<Question>,
          prebuiltQuiz = prebuiltQuiz ?: throw Util.missingProperty("prebuiltQuiz", "prebuiltQuiz",
              reader)
      )
    } else {
      // The synthetic constructor takes the two fields, the mask and a marker argument; a set bit
      // 0 in the mask tells it to use the default for questions, so the null passed for it is
      // ignored.
      val localConstructor: Constructor<PrebuiltQuizQuestionsResponse> = this.constructorRef
          ?: PrebuiltQuizQuestionsResponse::class.java.getDeclaredConstructor(List::class.java,
              PrebuiltQuiz::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // The trailing null fills the marker parameter that Kotlin adds to default-argument
      // constructors.
      return localConstructor.newInstance(
          questions,
          prebuiltQuiz ?: throw Util.missingProperty("prebuiltQuiz", "prebuiltQuiz", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Writing both keys unconditionally means a round trip always produces "questions", even when
   * the list is empty.
   */
  override fun toJson(writer: JsonWriter, value_: PrebuiltQuizQuestionsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("questions")
    gme_List_Question_adapter.toJson(writer, value_.questions)
    writer.name("prebuiltQuiz")
    prebuiltQuizAdapter.toJson(writer, value_.prebuiltQuiz)
    writer.endObject()
  }

  /**
   * Capacity 51 is the exact length: 21 characters for the prefix, 29 for the class name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(51) {
    append("GeneratedJsonAdapter(").append("PrebuiltQuizQuestionsResponse").append(')')
  }
}
