package app.ui.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.cyriro.android.widget.BorderedCardView

/**
 * View binding of the small layouts that keep a root and four child views, by [kind]: 0 the
 * onboarding page, 1 a question cell, 2 a plan comparison row, 5 a settings action row, 6 a mock
 * exam section, 7 a settings tab card (3 and 4 rows of the same shape). The first commit's other
 * roles of this class (library internals and formatters) stand in AppDepsRoles.
 */
class AppDeps : ViewBinding {

    val kind: Int
    val primary: Any?
    val secondary: Any?
    val tertiary: Any?
    val quaternary: Any?
    var extra: Any? = null

    /**
     * General form: the caller picks kind, and the meaning of each field depends on it.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, quaternary: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.quaternary = quaternary
        this.extra = extra
    }

    constructor(layout: FrameLayout, imageView: ImageView, card: BorderedCardView, secondImageView: ImageView, textView: TextView) {
        kind = 1
        primary = layout
        secondary = imageView
        quaternary = card
        tertiary = secondImageView
        extra = textView
    }

    override fun getRoot(): View {
        // Kinds 0–7 are view bindings with a ConstraintLayout or FrameLayout root.
        return when (kind) {
            0 -> primary as ConstraintLayout
            1 -> primary as FrameLayout
            2 -> primary as ConstraintLayout
            3 -> primary as ConstraintLayout
            4 -> primary as ConstraintLayout
            5 -> primary as ConstraintLayout
            6 -> primary as FrameLayout
            7 -> primary as ConstraintLayout
            else -> primary as View
        }
    }

    // The child views under the names their layouts' users read.
    /** Kind 2: the comparison row's root. */
    val rootLayout: ConstraintLayout get() = primary as ConstraintLayout
    /** Kind 2: the row's message. */
    val messageText: TextView get() = extra as TextView
    /** Kind 6: the section's scroll view. */
    val third: Any? get() = quaternary
    /** Kind 0: the onboarding page's icons and image. */
    val firstPageIconOne: Any? get() = secondary
    val firstPageIconTwo: Any? get() = tertiary
    val pageImage: Any? get() = quaternary
    val secondPageIcon: Any? get() = extra
}
