/*
 * Loads the four stored choices from PreferenceStore into a SettingsState whose initial and
 * current halves match, and derives the UI model from it. loadItem decides whether the
 * submit-answers group shows and whether any current choice differs from its initial one, while
 * stateStream gives the radio ids to check once.
 */
package settings

import app.model.StepMode
import app.model.SubjectOrder
import app.common.NightModeUtil
import app.sync.AccountManager
import app.sync.PreferenceStore
import app.base.BaseViewModel

class SettingsViewModel(
        val reducer: SettingsMapper,
        val appPreferences: PreferenceStore,
        val deviceThemeUtil: NightModeUtil,
        val datastore: AccountManager
) : BaseViewModel<SettingsState, Unit, SettingsUiModel>() {

    /**
     * firstElement takes only subject's first item and completes; the secondary constructor
     * ignores reducer and gives dummy 11, the state-to-ids case.
     */
    val stateStream = subject.firstElement().map(SettingsMapper(reducer))


    init {
        val showAnswersMode = appPreferences.showAnswersMode
        val submitAnswersMode = appPreferences.submitAnswersMode
        // Subject order is read by ordinal under the key save writes; with nothing stored, 0 gives
        // the first SubjectOrder constant, and a stored number past the last constant throws.
        val subjectOrder = SubjectOrder.values()[appPreferences.prefs.getInt("SubjectOrder", 0)]
        val displayMode = appPreferences.displayMode
        // The initial and current halves start equal, so loadItem reports no changes until reduce
        // replaces a current value.
        setState(SettingsState(
                showAnswersMode,
                submitAnswersMode,
                subjectOrder,
                displayMode,
                showAnswersMode,
                submitAnswersMode,
                subjectOrder,
                displayMode
        ))
    }

    override fun handleItem(disposable: SettingsState) {
    }

    override fun loadItem(disposable: SettingsState): SettingsUiModel {
        // E.g. with AS_I_GO stored and only display changed from LIGHT to DARK, this gives (true,
        // true): group D visible, Done enabled; changing it back to LIGHT gives (true, false).
        return SettingsUiModel(
                disposable.showAnswersMode == StepMode.AS_I_GO,
                disposable.initialShowAnswersMode != disposable.showAnswersMode
                        || disposable.initialSubmitAnswersMode != disposable.submitAnswersMode
                        || disposable.initialSubjectOrder != disposable.subjectOrder
                        || disposable.initialDisplayPreference != disposable.displayPreference
        )
    }

}
