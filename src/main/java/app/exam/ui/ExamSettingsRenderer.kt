/*
 * Copies an ExamSettingsViewState onto the fragment's view binding and gates incoming Unit events
 * on whether the screen is enabled. accept writes fragment.enabled from the state, and test reads
 * that same flag. Events are therefore let through only after a state with user interaction
 * enabled has been rendered.
 */
package app.exam.ui

import androidx.core.view.isVisible
import J5.ButtonUtils
import io.reactivex.rxjava3.functions.Consumer as e_2
import io.reactivex.rxjava3.functions.Predicate as h_2
import com.cyriro.android.settings.examsettings.ExamSettingsFragment

class ExamSettingsRenderer(
    val fragment: ExamSettingsFragment
) : h_2<Unit>, e_2<ExamSettingsViewState> {

    /**
     * Returns false while the last rendered state had interaction disabled, so a filter using this
     * predicate drops the event.
     */
    override fun test(t: Unit): Boolean {
        return fragment.enabled
    }

    override fun accept(viewState: ExamSettingsViewState) {
        fragment.binding.run {

            labelA.text = viewState.examDescriptionText

            labelB.text = viewState.examNameText

            headerText.run {
                text = viewState.examDateText
                isVisible = viewState.examDateIsVisible
            }

            primaryButton.setText(viewState.editExamDateText)

            labelF.text = viewState.subjectCountText

            labelE.run {
                text = viewState.organizationNamesText
                isVisible = viewState.organizationNamesIsVisible
            }

            labelC.text = viewState.examVersionText

            labelD.run {
                text = viewState.examVersionDescriptionText
                isVisible = viewState.examVersionDescriptionIsVisible
            }

            group.isVisible = viewState.newVersionAvailableIsVisible

            actionButton.run {
                ButtonUtils.setAccessibleText(this, viewState.learnMoreText)
                // A null icon clears any icon left over from an earlier state instead of keeping
                // it.
                when (val icon = viewState.learnMoreIconRes) {
                    null -> setIcon(null)
                    else -> setIconResource(icon)
                }
            }

            fragment.enabled = viewState.userInteractionIsEnabled

            // Dims the navigation icon to 102 of 255, about 40 percent opacity, while interaction
            // is off; the ?. call skips a toolbar that has no navigation icon.
            toolbar.navigationIcon?.alpha = when (viewState.userInteractionIsEnabled) {
                true -> 255
                false -> 102
            }
            // All five buttons follow the same flag, so none can be pressed while a Loading state
            // is shown.
            secondaryButton.isEnabled = viewState.userInteractionIsEnabled
            tertiaryButton.isEnabled = viewState.userInteractionIsEnabled
            primaryButton.isEnabled = viewState.userInteractionIsEnabled
            actionButton.isEnabled = viewState.userInteractionIsEnabled
            footerButton.isEnabled = viewState.userInteractionIsEnabled
        }
    }
}
