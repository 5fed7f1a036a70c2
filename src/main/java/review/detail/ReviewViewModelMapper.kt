package review.detail

import android.content.res.Resources

/**
 * Resource-backed mapper that the select-exam-version view model is built with (component arm 27,
 * with MultiHandler kind 17); it only holds the resources its texts come from.
 */
class ReviewViewModelMapper(val resources: Resources)
