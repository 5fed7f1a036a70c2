/*
 * Links exam settings state to the view model. accept hands each state to render. apply builds a
 * sync of bundled exam content and app settings for the current exam, and then passes the outcome
 * through ExamSettingsTransformer together with LoadingState.Loading.
 */
package app.exam.ui

import app.lambda.MergedLambda
import app.sync.ExamRequestAction
import app.util.withIdlingResource

class ExamStateConsumer(val state: ExamSettingsViewModel) : bc.e_2<ExamSettingsState>, bc.g_2<Unit, Any> {

  override fun accept(t: ExamSettingsState) {
    state.render(t)
  }

  override fun apply(it: Unit): Any {
    val datastore = state.datastore
    val metadata = datastore.examSession.examMetadata
    val request = if (metadata != null) {
      val compositeKey = metadata.compositeKey
      // The exam GUID is sent uppercased, while the object GUID is passed as stored.
      val examGuid = compositeKey.examGuid.uppercase()
      val client = datastore.apiClient
      client.syncUpBundledExamContentAndAppSettings(ExamRequestAction(examGuid, metadata.objectGuid, client))
        .c(MergedLambda(24, datastore, compositeKey))
        .withIdlingResource(datastore.isFree)
    } else {
      // With no exam metadata loaded, no sync request is made.
      kc.h_2.a
    }
    // VARIANT_6 maps any value to NavigationEvent.FINISHED.
    val results = request.j().j(ExamFunctionFactory.VARIANT_6)
    val transformer = ExamSettingsTransformer(state, 2)
    return jc.A_2(results, transformer, 2).q(LoadingState.Loading)
  }

}
