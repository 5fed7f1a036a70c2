/*
 * Settings action carrying a chosen subject order, which reduce copies into SettingsState.
 */
package settings

import app.model.SubjectOrder

data class SetSubjectOrder(val subjectOrder: SubjectOrder) : SettingsAction()
