/*
 * Wires the settings screen's four radio groups and toolbar to SettingsViewModel. Each pick is
 * mapped from a radio id to an enum, then to a SettingsAction, and reduce folds it into the view
 * model's current state. State streams flow back to check the stored buttons once, to show or hide
 * group D and to enable Done. Back navigation leaves without storing, while Done calls save and
 * then leaves.
 */
package settings

import androidx.core.content.edit
import androidx.core.view.isVisible
import app.common.NightModeUtil
import app.common.SnackbarUtil
import app.presenter.Presenter
import com.cyriro.android.settings.apppreferences.AppPreferencesFragment
import com.jakewharton.rxbinding4.appcompat.itemClicks
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.jakewharton.rxbinding4.widget.checkedChanges
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class SettingsBinder(
        val view: AppPreferencesFragment,
        val navigator: results.ResultListener,
        val snackbarUtil: SnackbarUtil
) : Presenter<SettingsViewModel>() {

    /**
     * Radio group ids follow the layout's groups: A display preference, B show answers, C subject
     * order, D submit answers.
     */
    override fun createDisposables(viewModel: SettingsViewModel): Disposable {
        val disposables = CompositeDisposable()
        val binding = view.binding
        // skipInitialValue drops the id the group already holds at subscription, so only later
        // changes become actions; the mapper throws on an id it does not know.
        val showAnswersStream = binding.groupB.checkedChanges().skipInitialValue().map(SettingsMapper.showAnswersMapper)
        val submitAnswersStream = binding.groupD.checkedChanges().skipInitialValue().map(SettingsMapper.submitAnswersMapper)
        val subjectOrderStream = binding.groupC.checkedChanges().skipInitialValue().map(SettingsMapper.subjectOrderMapper)
        // The display preference applies at once, before it is saved.
        val displayPreferenceStream = binding.groupA.checkedChanges().skipInitialValue()
                .map(SettingsMapper.displayPreferenceMapper)
                .doOnNext { NightModeUtil.setDefaultNightMode(it as app.model.DisplayMode) }
        // All four streams feed one subscriber, so changes are reduced one at a time in arrival
        // order.
        val actions = Observable.merge(
                showAnswersStream.map(SettingsMapper.setShowAnswersAction),
                submitAnswersStream.map(SettingsMapper.setSubmitAnswersAction),
                subjectOrderStream.map(SettingsMapper.setSubjectOrderAction),
                displayPreferenceStream.map(SettingsMapper.setDisplayPreferenceAction)
        )
        // The cast is needed because the mappers return Any; e.g. picking the at-the-end button
        // yields SetShowAnswersMode(AT_THE_END), and reduce copies only showAnswersMode, leaving
        // the initial fields for the change check.
        disposables.add(actions.subscribe { viewModel.setState(reduce(viewModel.currentState(), it as SettingsAction)) })

        // The stored choices are checked once, when the screen opens.
        disposables.add(
                viewModel.stateStream.observeOn(AndroidSchedulers.mainThread()).subscribe {
                    // The state arrives already mapped to RadioButtonIds by the view model's
                    // dummy-11 mapper, so each field is a button id to check.
                    val ids = it as RadioButtonIds
                    binding.groupA.check(ids.displayPreferenceId)
                    binding.groupB.check(ids.showAnswersId)
                    binding.groupC.check(ids.subjectOrderId)
                    binding.groupD.check(ids.submitAnswersId)
                }
        )

        disposables.add(
                viewModel.viewStates.observeOn(AndroidSchedulers.mainThread()).subscribe {
                    // Fields as loadItem builds them: group D shows only while show answers is
                    // AS_I_GO, and Done is enabled only when some choice differs from its initial
                    // value.
                    binding.groupD.isVisible = it.submitAnswersIsVisible
                    // findItem can return null, in which case the safe call skips the update.
                    binding.toolbar.menu.findItem(com.cyriro.android.R.id.done)?.isEnabled = it.hasChanges
                }
        )

        // Navigation clicks or any scrollHelper emission pop the screen without calling save, so
        // changed choices stay unstored.
        disposables.add(
                Observable.merge(binding.toolbar.navigationClicks(), view.scrollHelper)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { view.parentFragmentManager.popBackStack() }
        )

        // Done stores the choices and leaves the screen.
        disposables.add(
                binding.toolbar.itemClicks()
                        .filter(SettingsMapper.stateToRadioIds)
                        .map(SettingsMapper.menuItemAction)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // Only Done clicks get here: test ignores dummy and passes items whose
                            // id is R.id.done, and the map turns them into Unit; save then reads
                            // currentState, the latest reduced choices.
                            save(viewModel)
                            view.parentFragmentManager.popBackStack()
                        }
        )
        // Disposing it ends all five subscriptions added above.
        return disposables
    }

    /** The state with one choice replaced. */
    fun reduce(state: SettingsState, action: SettingsAction): SettingsState = when (action) {
        is SetShowAnswersMode -> state.copy(showAnswersMode = action.mode)
        is SetSubmitAnswersMode -> state.copy(submitAnswersMode = action.mode)
        is SetSubjectOrder -> state.copy(subjectOrder = action.subjectOrder)
        is SetDisplayPreference -> state.copy(displayPreference = action.displayPreference)
        else -> state
    }

    /** Stores the choices under the keys PreferenceStore reads them from. */
    fun save(viewModel: SettingsViewModel) {
        val state = viewModel.currentState()
        // edit from core-ktx applies the batch when the block ends; values are stored as enum
        // ordinals, so reordering an enum's constants changes what a stored number means when read
        // back.
        viewModel.appPreferences.prefs.edit {
            putInt("ShowAnswersMode", state.showAnswersMode.ordinal)
            putInt("SubmitAnswersMode", state.submitAnswersMode.ordinal)
            putInt("SubjectOrder", state.subjectOrder.ordinal)
            putInt("DisplayPreference", state.displayPreference.ordinal)
        }
    }
}
