package app.listops

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test

// J29 (flag/unflag a question): PutFlaggedQuestionsRequest sends {"__op": "AddUnique"|"Remove", ...};
// the server reads these exact operation names.
class ListOperationTest {
  private val adapter = Moshi.Builder().build().adapter(ListOperation::class.java)

  @Test
  fun writesAndReadsTheServerOperationNames() {
    assertEquals("\"AddUnique\"", adapter.toJson(ListOperation.AddUnique))
    assertEquals("\"Remove\"", adapter.toJson(ListOperation.Remove))
    assertEquals(ListOperation.Remove, adapter.fromJson("\"Remove\""))
    assertEquals(ListOperation.AddUnique, adapter.fromJson("\"AddUnique\""))
  }
}
