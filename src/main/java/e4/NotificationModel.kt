package e4

import android.content.res.Resources
import app.text.LabelSource

/**
 * View-state factory of the subject filter sheet: the subject picker's state comes from
 * [chipFactory], the question count label from [resources]. (app.bridge.NotificationModel holds the
 * same pair as its kind 6, but that switch class wraps library internals and can't be built.)
 */
class NotificationModel(val chipFactory: LabelSource, val resources: Resources)
