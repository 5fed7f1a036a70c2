/*
 * Maps values for the settings streams, with the behavior chosen by the dummy number in apply:
 * radio ids to enums (0, 3, 4, 5), enums to actions (6 to 9), a menu item to Unit (2), and a state
 * to RadioButtonIds for any other number. test ignores dummy and passes only the Done menu item.
 * The companion holds the instances SettingsBinder uses, while SettingsViewModel builds its own
 * through the secondary constructor.
 */
package settings

import android.view.MenuItem
import app.model.DisplayMode
import app.model.StepMode
import app.model.SubjectOrder
import app.model.SyncMode
import io.reactivex.rxjava3.functions.Function as g_2
import io.reactivex.rxjava3.functions.Predicate as h_2
import com.cyriro.android.R

/**
 * Implements both RxJava Function and Predicate over Any, so callers cast the results, and a wrong
 * input type fails with ClassCastException.
 */
class SettingsMapper(val dummy: Int) : g_2<Any, Any>, h_2<Any> {

    // Instance that maps a state to the radio button ids to check
    constructor(reducer: SettingsMapper) : this(11)

    override fun apply(t: Any): Any {
        return when (dummy) {
            0 -> {
                // Each radio case maps its known button ids and throws IllegalArgumentException on
                // any other id.
                when (t as Int) {
                    R.id.displayPreferenceAuto -> DisplayMode.MATCH_SYSTEM
                    R.id.displayPreferenceDark -> DisplayMode.DARK
                    R.id.displayPreferenceLight -> DisplayMode.LIGHT
                    else -> throw IllegalArgumentException("Invalid ID for displayPreferenceRadioGroup: $t")
                }
            }
            // run with an empty block returns Unit, so the Done stream emits Unit.
            2 -> (t as MenuItem).run { }
            3 -> {
                when (t as Int) {
                    R.id.showAnswersAsIGo -> StepMode.AS_I_GO
                    R.id.showAnswersAtTheEnd -> StepMode.AT_THE_END
                    else -> throw IllegalArgumentException("Invalid ID for showAnswersRadioGroup: $t")
                }
            }
            4 -> {
                when (t as Int) {
                    R.id.order1 -> SubjectOrder.ALPHABETICAL
                    R.id.order2 -> SubjectOrder.HIGHEST_TO_LOWEST_SCORE
                    R.id.order3 -> SubjectOrder.LOWEST_TO_HIGHEST_SCORE
                    else -> throw IllegalArgumentException("Invalid ID for subjectOrderRadioGroup: $t")
                }
            }
            5 -> {
                when (t as Int) {
                    R.id.submitAnswersAutomatically -> SyncMode.AUTOMATIC
                    R.id.submitAnswersManually -> SyncMode.MANUAL
                    else -> throw IllegalArgumentException("Invalid ID for submitAnswersRadioGroup: $t")
                }
            }
            // Each action case wraps the enum its paired radio mapper produced, e.g. case 0 then
            // case 6 turns displayPreferenceDark into SetDisplayPreference(DARK).
            6 -> SetDisplayPreference(t as DisplayMode)
            7 -> SetShowAnswersMode(t as StepMode)
            8 -> SetSubjectOrder(t as SubjectOrder)
            9 -> SetSubmitAnswersMode(t as SyncMode)
            else -> RadioButtonIds(
                    when ((t as SettingsState).showAnswersMode) {
                        // The else branch serves 1, 11 and every other unlisted number; each when
                        // has no else, so every enum constant needs a button, and the arguments
                        // run show answers, submit answers, subject order, display preference,
                        // undoing cases 3, 5, 4 and 0.
                        StepMode.AS_I_GO -> R.id.showAnswersAsIGo
                        StepMode.AT_THE_END -> R.id.showAnswersAtTheEnd
                    },
                    when (t.submitAnswersMode) {
                        SyncMode.AUTOMATIC -> R.id.submitAnswersAutomatically
                        SyncMode.MANUAL -> R.id.submitAnswersManually
                    },
                    when (t.subjectOrder) {
                        SubjectOrder.ALPHABETICAL -> R.id.order1
                        SubjectOrder.HIGHEST_TO_LOWEST_SCORE -> R.id.order2
                        SubjectOrder.LOWEST_TO_HIGHEST_SCORE -> R.id.order3
                    },
                    when(t.displayPreference) {
                        DisplayMode.MATCH_SYSTEM -> R.id.displayPreferenceAuto
                        DisplayMode.DARK -> R.id.displayPreferenceDark
                        DisplayMode.LIGHT -> R.id.displayPreferenceLight
                    }
            )
        }
    }

    /**
     * Ignores dummy, so any instance filters for the Done item; a non-MenuItem input throws.
     */
    override fun test(value: Any) = (value as MenuItem).itemId == R.id.done

    /**
     * SettingsBinder uses stateToRadioIds only as the Done filter through test, where its dummy of
     * 1 plays no part.
     */
    companion object {
        val showAnswersMapper = SettingsMapper(3)
        val submitAnswersMapper = SettingsMapper(5)
        val subjectOrderMapper = SettingsMapper(4)
        val displayPreferenceMapper = SettingsMapper(0)
        val setShowAnswersAction = SettingsMapper(7)
        val setSubmitAnswersAction = SettingsMapper(9)
        val setSubjectOrderAction = SettingsMapper(8)
        val setDisplayPreferenceAction = SettingsMapper(6)
        val stateToRadioIds = SettingsMapper(1)
        val menuItemAction = SettingsMapper(2)
    }
}
