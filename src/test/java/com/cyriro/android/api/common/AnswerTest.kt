/*
 * Checks both ways an Answer is carried: JSON through the Moshi-based AnswerJsonAdapter, and
 * Android parcels through CREATOR and writeToParcel. The inputs are built by hand and compared
 * with Answer's equality, so every round trip must give back an equal value.
 */
package com.cyriro.android.api.common

import android.os.Parcel
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// ContainerApplication joins the build with the app's wiring; until then the plain Application runs.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnswerTest {
  private val adapter = AnswerJsonAdapter(Moshi.Builder().build())

  @Test
  fun readsAnAnswerAndRefusesOneWithoutItsQuestion() {
    // The unknown "extra" key is skipped, and the choices array becomes a set.
    val answer = adapter.fromJson("""{"isCorrect":true,"selectedChoices":["a1","a2"],"questionSerial":"Q7","extra":1}""")!!
    assertEquals(Answer(true, setOf("a1", "a2"), "Q7"), answer)
    assertEquals(answer, adapter.fromJson(adapter.toJson(answer)))

    // A missing questionSerial is rejected, and the message names the field.
    val missing = assertThrows(JsonDataException::class.java) {
      adapter.fromJson("""{"isCorrect":false,"selectedChoices":[]}""")
    }
    assertTrue(missing.message!!.contains("questionSerial"))
    // An explicit null for isCorrect is rejected as well.
    assertThrows(JsonDataException::class.java) {
      adapter.fromJson("""{"isCorrect":null,"selectedChoices":[],"questionSerial":"Q1"}""")
    }
  }

  @Test
  fun survivesAParcelAndDropsNullChoices() {
    val parcel = Parcel.obtain()
    parcel.writeInt(0)
    // Going by the expected Answer, the leading 0 reads as isCorrect false and the 3 counts "b2",
    // null and "c3". The null choice is dropped, and the final null becomes an empty
    // questionSerial.
    parcel.writeInt(3)
    parcel.writeString("b2")
    parcel.writeString(null)
    parcel.writeString("c3")
    parcel.writeString(null)
    parcel.setDataPosition(0)
    assertEquals(Answer(false, setOf("b2", "c3"), ""), Answer.CREATOR.createFromParcel(parcel))

    val answer = Answer(true, setOf("a1"), "Q2")
    val out = Parcel.obtain()
    answer.writeToParcel(out, 0)
    out.setDataPosition(0)
    assertEquals(answer, Answer.CREATOR.createFromParcel(out))
  }
}
