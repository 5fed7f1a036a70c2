package e4

import android.content.res.Resources
import app.text.LabelSource

/**
 * What the filter sheet's view model builds its view state with: the subject chips' builder and
 * the resources of the filter label.
 */
class NotificationModel(val chipFactory: LabelSource, val resources: Resources)
