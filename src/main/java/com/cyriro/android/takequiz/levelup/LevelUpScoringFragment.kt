/*
 * Shows the level-up result after a quiz: it reads the finished Quiz from the fragment arguments,
 * adds its correct answers to the stored level-up score and animates a progress widget from the
 * old state to the new one. bindViews does all the work once the binding exists, using string
 * arrays from the Resources that onAttach hands to the model beforehand. A title and subtitle
 * picked at random from the band matching the new percent are shown above the widget. The action
 * button leaves by popping the back stack.
 */
package com.cyriro.android.takequiz.levelup

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.navigation.fragment.findNavController
import base.BindingFragment
import base.LevelUpScoringState
import app.ui.binding.LevelUpBinding
import androidx.core.os.BundleCompat as BundleUtils
import takequiz.BackPressedCallback
import com.google.android.gms.internal.measurement.Z1_2
import com.cyriro.android.R
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.widget.LevelUpProgressWidget
import interpolators.AnimationInterpolator
import javax.inject.Inject
import levelup.CompleteState
import levelup.LevelUpAnimationListener
import app.studyview.LevelUpAnimationUpdater
import levelup.LevelUpFadeListener
import levelup.ProgressState
import app.referrals.LevelUpScoringModel
import kotlin.random.Random as RandomPicker

class LevelUpScoringFragment : BindingFragment<LevelUpBinding>() {

  @Inject lateinit var model: LevelUpScoringModel

  override val themeResId: Int? = R.style.FullScreenDialogTheme

  /**
   * Registered with the activity's dispatcher in bindViews and removed in onDestroyView, so it
   * lives only as long as this view.
   */
  private val onBackPressedCallback = BackPressedCallback(true, 1)

  override fun onAttach(context: android.content.Context) {
    super.onAttach(context)
    // Replaces the injected model with one built from the application component's Resources; this
    // runs before bindViews, which reads the level-up string arrays through model.resources.
    model = LevelUpScoringModel((dagger.hilt.android.internal.managers.FragmentComponentManager(this).generatedComponent()
        as app.di4.MainComponent).applicationComponent.resources.get() as android.content.res.Resources)
  }

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LevelUpBinding =
      LevelUpBinding.bind(inflater.inflate(R.layout.level_up, container, false))

  /**
   * The top system inset becomes the widget's top padding, and its other paddings are kept as they
   * are.
   */
  override fun applyInsets(insets: Insets) = with(binding.levelUpWidget) {
    setPadding(paddingLeft, insets.top, paddingRight, paddingBottom)
  }

  override fun bindViews() {
    Z1_2.z(this)
    Z1_2.y(this)

    requireActivity().onBackPressedDispatcher.addCallback(onBackPressedCallback)

    // takeUnless rejects both a missing Quiz and one without levelUpProgress; in either case the
    // fragment navigates home with the same arguments and stops, so quiz is non-null below.
    val quiz = arguments?.let { BundleUtils.getParcelable(it, "Quiz", Quiz::class.java) }
        .takeUnless { it?.levelUpProgress == null }
        ?: return findNavController().navigate(R.id.action_any_to_home, arguments, null)

    // The new score is the stored score plus this quiz's correctCount, e.g. 40 + 7 = 47; level and
    // percent are then read from the copied progress.
    val state = quiz.levelUpProgress?.let { levelUpProgress ->
      val score = levelUpProgress.score + quiz.correctCount
      val progress = levelUpProgress.copy(score = score)

      val level = progress.level
      val percent = progress.percent

      val res = model.resources
      // The bands are checked in order, so percent 49 uses the _50 arrays and percent 76 uses the
      // _100 arrays.
      val (subtitles, titles) = when {
        //percent is <= 24
        percent < 25 -> res.getStringArray(R.array.level_up_level_subtitles_25) to res.getStringArray(R.array.level_up_level_titles_25)
        //percent is 25 - 49
        percent < 50 -> res.getStringArray(R.array.level_up_level_subtitles_50) to res.getStringArray(R.array.level_up_level_titles_50)
        //percent is 50 - 75
        percent < 76 -> res.getStringArray(R.array.level_up_level_subtitles_76) to res.getStringArray(R.array.level_up_level_titles_76)
        //percent is 76 - 99
        percent < 100 -> res.getStringArray(R.array.level_up_level_subtitles_100) to res.getStringArray(R.array.level_up_level_titles_100)
        //percent is 100 or more
        else -> res.getStringArray(R.array.level_up_level_subtitles_complete) to res.getStringArray(R.array.level_up_level_titles_complete)
      }

      // One index is used for both arrays to keep each title paired with its subtitle, so
      // subtitles must not be empty (nextInt(0) throws) and titles needs at least as many entries.
      val index = RandomPicker.nextInt(subtitles.size)
      val subtitle = subtitles[index]
      val title = titles[index].format(level)

      // from is built from the progress before this quiz, so the widget starts at the old level
      // and percent.
      LevelUpScoringState(
          from = levelUpProgress.let { ProgressState(it.level.toString(), it.percent) },
          to = progress.let {
            // The target is a CompleteState only when percent is exactly 100.
            when (percent) {
              100 -> CompleteState(it.level.toString())
              else -> ProgressState(it.level.toString(), percent)
            }
          },
          subtitle = subtitle,
          title = title
      )
    }

    state?.let {
      binding.apply {
        subtitleText.setText(it.subtitle)
        titleText.setText(it.title)

        levelUpWidget.completionState = it.from
      }

      // from is read back from the widget right after it was set, and to is the computed target.
      val (from, to) = binding.levelUpWidget.completionState to it.to

      run {
        if (from is ProgressState && to is ProgressState) {
          // Same-level case: the bar runs from the old to the new percent over 1000 ms after a 750
          // ms delay.
          ValueAnimator.ofInt(from.progress, to.progress)
              .apply {
                addUpdateListener(LevelUpAnimationUpdater(binding.levelUpWidget, 0))
                addListener(LevelUpAnimationListener(binding.levelUpWidget, to, 1))
                duration = 1000L
                startDelay = 750L
                interpolator = AnimationInterpolator(1)
                start()
              }
        } else if (from is ProgressState && to is CompleteState) {
          // Completion timeline after the set's 500 ms delay: the bar fills to 100 over 1500 ms,
          // while the first fade starts 500 ms in and also ends at 1500 ms. The second fade then
          // runs for 1000 ms and the third for 500 ms, so the set ends 3500 ms after start().
          val progressAnimator = ValueAnimator.ofInt(from.progress, 100)
              .apply {
                addUpdateListener(LevelUpAnimationUpdater(binding.levelUpWidget, 1))
                duration = 1500L
                interpolator = AnimationInterpolator(1)
              }

          val alphaAnimator1 = ValueAnimator.ofFloat(1.0f, 0.0f)
              .apply {
                addUpdateListener(LevelUpAnimationUpdater(binding.levelUpWidget, 2))
                duration = 1000L
                startDelay = 500L
                interpolator = AnimationInterpolator(1)
              }

          val alphaAnimator2 = ValueAnimator.ofFloat(0.0f, 1.0f)
              .apply {
                addListener(LevelUpFadeListener(binding.levelUpWidget, 0))
                addUpdateListener(LevelUpAnimationUpdater(binding.levelUpWidget, 3))
                duration = 1000L
                interpolator = AnimationInterpolator(1)
              }

          val alphaAnimator3 = ValueAnimator.ofFloat(0.0f, 1.0f)
              .apply {
                addListener(LevelUpFadeListener(binding.levelUpWidget, 1))
                addUpdateListener(LevelUpAnimationUpdater(binding.levelUpWidget, 4))
                duration = 500L
                interpolator = AnimationInterpolator(1)
              }

          AnimatorSet()
              .apply {
                play(progressAnimator).with(alphaAnimator1)
                play(alphaAnimator2).after(alphaAnimator1)
                play(alphaAnimator3).after(alphaAnimator2)
                addListener(LevelUpAnimationListener(binding.levelUpWidget, to, 0))
                startDelay = 500L
                start()
              }
        } else {
          // Any other pairing skips the animation and shows the target state at once.
          binding.levelUpWidget.completionState = to
        }
      }

      binding.actionButton.setOnClickListener {
        findNavController().popBackStack()
      }
    }
  }

  override fun onDestroyView() {
    // Removed before super so the callback stops receiving back presses once the view is gone.
    onBackPressedCallback.remove()
    super.onDestroyView()
  }
}
