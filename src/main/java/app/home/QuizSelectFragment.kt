/*
 * Builds and configures the view layer of a card grid screen driven by HomeViewModel.
 * createBinding inflates the layout and resolves its required children in three nested levels: the
 * header section becomes a CalendarToggleBinding, which goes into an ExamSettingsBinding, which
 * goes into a CardGridBinding. Any missing view makes it fail at once. applyInsets shifts a view
 * in the root motion layout's constraint set and pads a title by the top inset, and bindViews
 * loads two spacing sizes. The presenter is exposed to the base class as controller, and three
 * PublishSubject names are exposed, two of which refer to the same subject.
 */
package app.home

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton

import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.graphics.Insets
import androidx.core.widget.NestedScrollView

import com.google.android.gms.internal.measurement.Z1_2
import com.google.android.material.card.MaterialCardView
import com.cyriro.android.study.TagView
import com.cyriro.android.widget.BorderedCardView
import com.cyriro.android.widget.CalendarView
import com.cyriro.android.widget.StateSavingMotionLayout
import io.reactivex.rxjava3.subjects.PublishSubject as ActionSubject
import app.ui.binding.CalendarToggleBinding
import mvp.Presenter
import app.ui.binding.CardGridBinding
import app.ui.binding.ExamSettingsBinding
import viewutils.ViewFinder

class QuizSelectFragment : ViewModelBindingFragment<HomeViewModel, CardGridBinding>() {
    lateinit var presenter: StudyTabPresenter

    /**
     * Both spacings stay 0 until bindViews reads them from dimension resources.
     */
    var smallSpacing = 0
    var largeSpacing = 0

    /**
     * A PublishSubject delivers only items emitted after a subscriber joins. disposableEvents and
     * assignmentClicks return this same instance, so all three names share subscribers.
     */
    val disposables = ActionSubject.create<Unit>()
    val disposableEvents: ActionSubject<Unit> = disposables
    /**
     * A separate subject from disposables, so items sent here do not reach the subscribers of
     * disposables.
     */
    val pendingDisposables = ActionSubject.create<Unit>()

    /** Taps on the assignments section, which the compose view's click handler emits into disposables. */
    val assignmentClicks: ActionSubject<Unit> get() = disposables

    override fun onResume() {
        super.onResume()
        Z1_2.z(this)
    }

    /**
     * The lookups run in three levels: rootView, then the exam settings block inside it, then the
     * header section inside that. Each parent must be resolved before its children are searched.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CardGridBinding {
        // attachToRoot is false, so the inflated view is not added to container here.
        val rootView = inflater.inflate(2131558504, container, false)

        // Each required view is looked up in its parent; a missing one fails with its resource name.
        val composeView = ViewFinder.findChildViewById(2131361973, rootView) as ComposeView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131361973))
        // examSettingsRoot is the parent for every lookup up to the ExamSettingsBinding. It is
        // only cast to ConstraintLayout when that binding is built.
        val examSettingsRoot = ViewFinder.findChildViewById(2131362020, rootView)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131362020))

        // An `as T?` cast on a view that exists but has another type throws ClassCastException,
        // not the NullPointerException below. A type change in the layout therefore surfaces as a
        // cast failure.
        val calendarView = ViewFinder.findChildViewById(2131362019, examSettingsRoot) as CalendarView?
            ?: throw NullPointerException("Missing required view with ID: " + examSettingsRoot.resources.getResourceName(2131362019))
        // This is the same ID used to find examSettingsRoot, and here it must also resolve from
        // examSettingsRoot to a FrameLayout. The result is discarded, so the check only enforces
        // that the view is present.
        if (ViewFinder.findChildViewById(2131362020, examSettingsRoot) as FrameLayout? == null) {
            throw NullPointerException("Missing required view with ID: " + examSettingsRoot.resources.getResourceName(2131362020))
        }
        // Guidelines are checked for presence only and are not passed to ExamSettingsBinding.
        if (ViewFinder.findChildViewById(2131362493, examSettingsRoot) as Guideline? == null) {
            throw NullPointerException("Missing required view with ID: " + examSettingsRoot.resources.getResourceName(2131362493))
        }
        val firstGroup = ViewFinder.findChildViewById(2131362498, examSettingsRoot) as Group?
            ?: throw NullPointerException("Missing required view with ID: " + examSettingsRoot.resources.getResourceName(2131362498))
        // Dividers are kept as plain View because no cast is applied to them.
        val firstDivider = ViewFinder.findChildViewById(2131362501, examSettingsRoot)
            ?: throw NullPointerException("Missing required view with ID: " + examSettingsRoot.resources.getResourceName(2131362501))
        val firstLabel = ViewFinder.findChildViewById(2131362502, examSettingsRoot) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + examSettingsRoot.resources.getResourceName(2131362502))
        val firstValue = ViewFinder.findChildViewById(2131362503, examSettingsRoot) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + examSettingsRoot.resources.getResourceName(2131362503))
        val secondDivider = ViewFinder.findChildViewById(2131362504, examSettingsRoot)
            ?: throw NullPointerException("Missing required view with ID: " + examSettingsRoot.resources.getResourceName(2131362504))
        val thirdDivider = ViewFinder.findChildViewById(2131362507, examSettingsRoot)
            ?: throw NullPointerException("Missing required view with ID: " + examSettingsRoot.resources.getResourceName(2131362507))
        val secondLabel = ViewFinder.findChildViewById(2131362508, examSettingsRoot) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + examSettingsRoot.resources.getResourceName(2131362508))
        val secondValue = ViewFinder.findChildViewById(2131362509, examSettingsRoot) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + examSettingsRoot.resources.getResourceName(2131362509))
        val secondGroup = ViewFinder.findChildViewById(2131362510, examSettingsRoot) as Group?
            ?: throw NullPointerException("Missing required view with ID: " + examSettingsRoot.resources.getResourceName(2131362510))
        val fourthDivider = ViewFinder.findChildViewById(2131362511, examSettingsRoot)
            ?: throw NullPointerException("Missing required view with ID: " + examSettingsRoot.resources.getResourceName(2131362511))
        val thirdLabel = ViewFinder.findChildViewById(2131362512, examSettingsRoot) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + examSettingsRoot.resources.getResourceName(2131362512))
        val fifthDivider = ViewFinder.findChildViewById(2131362514, examSettingsRoot)
            ?: throw NullPointerException("Missing required view with ID: " + examSettingsRoot.resources.getResourceName(2131362514))
        // This is a second presence-only guideline. The same ID is checked again from rootView
        // further down.
        if (ViewFinder.findChildViewById(2131362859, examSettingsRoot) as Guideline? == null) {
            throw NullPointerException("Missing required view with ID: " + examSettingsRoot.resources.getResourceName(2131362859))
        }
        val titleView = ViewFinder.findChildViewById(2131363029, examSettingsRoot) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + examSettingsRoot.resources.getResourceName(2131363029))
        val iconView = ViewFinder.findChildViewById(2131363030, examSettingsRoot) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + examSettingsRoot.resources.getResourceName(2131363030))
        // sectionView is both a lookup result and the parent of the next three lookups, so it must
        // be found first.
        val sectionView = ViewFinder.findChildViewById(2131363086, examSettingsRoot)
            ?: throw NullPointerException("Missing required view with ID: " + examSettingsRoot.resources.getResourceName(2131363086))

        // These three children are searched in sectionView rather than examSettingsRoot. Moving
        // them out of the section in the layout makes these lookups fail.
        val sectionStartText = ViewFinder.findChildViewById(2131361936, sectionView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + sectionView.resources.getResourceName(2131361936))
        val sectionEndText = ViewFinder.findChildViewById(2131362780, sectionView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + sectionView.resources.getResourceName(2131362780))
        val sectionIndicator = ViewFinder.findChildViewById(2131363085, sectionView)
            ?: throw NullPointerException("Missing required view with ID: " + sectionView.resources.getResourceName(2131363085))
        // headerBinding must exist before ExamSettingsBinding, which takes it as an argument. The
        // cast to StateSavingMotionLayout throws ClassCastException if the section is another
        // type.
        val headerBinding = CalendarToggleBinding(
            sectionView as StateSavingMotionLayout,
            sectionStartText, sectionEndText, sectionIndicator
        )

        val subtitleView = ViewFinder.findChildViewById(2131363118, examSettingsRoot) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + examSettingsRoot.resources.getResourceName(2131363118))
        val toggleButton = ViewFinder.findChildViewById(2131363153, examSettingsRoot) as ToggleButton?
            ?: throw NullPointerException("Missing required view with ID: " + examSettingsRoot.resources.getResourceName(2131363153))
        val bottomDivider = ViewFinder.findChildViewById(2131363159, examSettingsRoot)
            ?: throw NullPointerException("Missing required view with ID: " + examSettingsRoot.resources.getResourceName(2131363159))
        // Arguments are positional and many share a type (TextView, View, Group). Swapping two
        // same-typed arguments still compiles but binds the wrong view.
        val examSettings = ExamSettingsBinding(
            examSettingsRoot as ConstraintLayout,
            calendarView, firstGroup, firstDivider, firstLabel, firstValue,
            secondDivider, thirdDivider, secondLabel, secondValue, secondGroup,
            fourthDivider, thirdLabel, fifthDivider, titleView, iconView,
            headerBinding, subtitleView, toggleButton, bottomDivider
        )

        // The remaining lookups return to searching from the top-level rootView.
        val divider = ViewFinder.findChildViewById(2131362383, rootView)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131362383))
        // This is the same guideline ID as the earlier check, now searched from rootView. Only its
        // presence is checked.
        if (ViewFinder.findChildViewById(2131362493, rootView) as Guideline? == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131362493))
        }
        val firstCard = ViewFinder.findChildViewById(2131362518, rootView) as BorderedCardView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131362518))
        val firstTag = ViewFinder.findChildViewById(2131362520, rootView) as TagView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131362520))
        val secondCard = ViewFinder.findChildViewById(2131362587, rootView) as BorderedCardView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131362587))
        val secondTag = ViewFinder.findChildViewById(2131362588, rootView) as TagView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131362588))
        val thirdCard = ViewFinder.findChildViewById(2131362767, rootView) as BorderedCardView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131362767))
        val thirdCardTitle = ViewFinder.findChildViewById(2131362768, rootView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131362768))
        val thirdCardIcon = ViewFinder.findChildViewById(2131362769, rootView) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131362769))
        val thirdCardImage = ViewFinder.findChildViewById(2131362770, rootView) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131362770))
        val thirdCardText = ViewFinder.findChildViewById(2131362771, rootView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131362771))
        if (ViewFinder.findChildViewById(2131362859, rootView) as Guideline? == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131362859))
        }
        // The scroll container is required by this check but is not kept in the binding.
        if (ViewFinder.findChildViewById(2131362889, rootView) as NestedScrollView? == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131362889))
        }
        val fourthCard = ViewFinder.findChildViewById(2131363032, rootView) as BorderedCardView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131363032))
        val fourthTag = ViewFinder.findChildViewById(2131363033, rootView) as TagView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131363033))
        val fourthCardDivider = ViewFinder.findChildViewById(2131363034, rootView)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131363034))
        val fourthCardIcon = ViewFinder.findChildViewById(2131363035, rootView) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131363035))
        val fourthCardTitle = ViewFinder.findChildViewById(2131363036, rootView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131363036))
        val fourthCardSubtitle = ViewFinder.findChildViewById(2131363037, rootView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131363037))
        val fourthCardText = ViewFinder.findChildViewById(2131363038, rootView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131363038))
        // fourthCardBackground and fourthCardText share their IDs with the constraints that
        // applyInsets changes.
        val fourthCardBackground = ViewFinder.findChildViewById(2131363039, rootView)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131363039))
        val fifthCard = ViewFinder.findChildViewById(2131363040, rootView) as BorderedCardView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131363040))
        val fifthTag = ViewFinder.findChildViewById(2131363041, rootView) as TagView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131363041))
        val sixthCard = ViewFinder.findChildViewById(2131363043, rootView) as BorderedCardView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131363043))
        // This is a presence-only check, and the TextView is not passed to CardGridBinding.
        if (ViewFinder.findChildViewById(2131363044, rootView) as TextView? == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131363044))
        }
        // The inflated root itself must be a StateSavingMotionLayout. It becomes the first
        // CardGridBinding argument.
        val layout = rootView as StateSavingMotionLayout
        val seventhCard = ViewFinder.findChildViewById(2131363050, rootView) as BorderedCardView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131363050))
        val materialCard = ViewFinder.findChildViewById(2131363051, rootView) as MaterialCardView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131363051))
        val eighthCard = ViewFinder.findChildViewById(2131363052, rootView) as BorderedCardView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131363052))
        val eighthTag = ViewFinder.findChildViewById(2131363053, rootView) as TagView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(2131363053))

        // The order must match the CardGridBinding parameters. As with ExamSettingsBinding,
        // same-typed neighbours can be swapped without a compile error.
        return CardGridBinding(
            layout, composeView, examSettings, divider,
            firstCard, firstTag, secondCard, secondTag, thirdCard,
            thirdCardTitle, thirdCardIcon, thirdCardImage, thirdCardText, fourthCard,
            fourthTag, fourthCardDivider, fourthCardIcon, fourthCardTitle, fourthCardSubtitle,
            fourthCardText, fourthCardBackground, fifthCard, fifthTag, sixthCard,
            seventhCard, materialCard, eighthCard, eighthTag
        )
    }

    /**
     * Adds the top system inset to the root's constraint set and to the fourth title's padding. If
     * the constraint set is missing, only the constraint changes are skipped and the padding still
     * runs.
     */
    override fun applyInsets(insets: Insets) {
        val cardGrid = binding
        val layout = cardGrid.rootView
        val constraintSet = layout.getConstraintSet(2131362107)
        if (constraintSet != null) {
            val value = TypedValue()
            // resolveRefs is false, so a reference attribute leaves its resource ID in value.data,
            // which getDimensionPixelSize then resolves.
            layout.context.theme.resolveAttribute(2130968583, value, false)
            // For example, a 56px dimension with insets.top of 24 gives the background view a top
            // margin of 80.
            val topMargin = resources.getDimensionPixelSize(value.data) + insets.top
            constraintSet.getConstraint(2131363039).layout.topMargin = topMargin
            // The text view's height equals the inset itself, for example 24px for a 24px inset.
            constraintSet.constrainHeight(2131363038, insets.top)
        }
        // When fourthTitle is null no padding is applied. Otherwise the top padding becomes the
        // inset and the other three sides are set to 0.
        cardGrid.fourthTitle?.setPadding(0, insets.top, 0, 0)
    }

    /**
     * Fragment.getResources needs an attached context, so this must run after the fragment is
     * attached.
     */
    override fun bindViews() {
        smallSpacing = resources.getDimensionPixelSize(2131165294)
        largeSpacing = resources.getDimensionPixelSize(2131166141)

        // The calendar toggle's two tabs are read by the presenter (CalendarToggleBinding), which
        // turns their taps into the calendar filter.
    }

    /**
     * Reading controller before presenter is assigned throws UninitializedPropertyAccessException,
     * because presenter is lateinit.
     */
    override val controller: Presenter<HomeViewModel> get() = presenter

    /**
     * Names HomeViewModel as the view model type, matching the class's first type argument.
     */
    override val viewModelClass: Class<HomeViewModel> = HomeViewModel::class.java
}
