/*
 * Connects the take-quiz fragment's views to a TakeQuizViewModel through RxJava streams.
 * createDisposables gathers taps, page changes, settings and repository updates into one action
 * stream. Each action is paired with the latest state, and the result goes back to the view model.
 * View states, effects and dialog events flow back to the fragment, its Compose views and the
 * motion layout's constraint sets on the main thread. attach starts a one-second timer outside
 * review mode and detach disposes it. unbind stores and saves an in-progress quiz before the base
 * unbinding.
 */
package takequiz

import analytics.AnalyticsTracker
import android.content.res.Resources
import app.common.SimpleDialogUtil
import app.chooseplan.ui.ChoosePlanDialogController
import app.presenter.Presenter
import callbacks.FragmentCallback
import com.jakewharton.rxbinding4.view.clicks
import com.cyriro.android.takequiz.TakeQuizFragment
import com.cyriro.android.takequiz.TakeQuizParams
import events.EventConsumer
import handlers.ClickConsumer
import android.view.View
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import layout.BindingCallback
import navigation.NavigationConsumer
import app.sync.MarkQuestionTask
import rxstate.asStateSource
import selectors.StateSelector

/**
 * Acts as the Presenter for TakeQuizViewModel, holding the fragment, dialog helpers, resources and
 * analytics it binds with.
 */
class TakeQuizBinder(
  val view: TakeQuizFragment,
  val navigator: quiz.Action,
  val simpleDialogUtil: SimpleDialogUtil,
  val choosePlanSheetUtil: ChoosePlanDialogController,
  val resources: Resources,
  val analytics: AnalyticsTracker
) : Presenter<TakeQuizViewModel>() {

  /**
   * Builds the subscriptions for one view model and returns them in one CompositeDisposable, so
   * disposing it tears them all down together.
   */
  override fun createDisposables(viewModel: TakeQuizViewModel): CompositeDisposable {
    val disposables = CompositeDisposable()
    val states = viewModel.states

    // combineLatest emits nothing until both the view states and the navigation state have emitted
    // once. distinctUntilChanged keeps a repeated navigation state from re-rendering on its own.
    disposables.add(
      Observable.combineLatest(
        viewModel.viewStates,
        states.map(TakeQuizFunctions.navigationState).distinctUntilChanged(),
        TakeQuizFunctions.combineWithNavigation
      )
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(BinderConsumer(this, 0))
    )

    val fragment = view
    val onSubmitTapped = fragment.onSubmitTapped
    // Selected, settled and scroll-state events of the pager all become the same page-change event
    // type.
    val onPageChanged = Observable.merge(
      fragment.onPageSelected,
      fragment.onPageSettled,
      pageScrollStateChanges(fragment.binding.questionPager)
    ).map(TakeQuizFunctions.pageChangeEvent)
    val onQuestionTapped = fragment.binding.gridSheet!!.onQuestionTapped
      .doOnNext(NavigationConsumer(8, fragment))
    val onDialogButtonTapped = simpleDialogUtil.results
    val onAllQuestionsTapped = fragment.binding.allQuestionsButton.clicks()
    val onSubmitButtonTapped = fragment.binding.submitButton.clicks()
      .doOnNext(EventConsumer(4, fragment))
      .map(TakeQuizFunctions.submitButtonEvent)
    val onQuestionGridSheetTabSelected = fragment.binding.gridSheet!!.onTabSelected
    // The toolbar exit button and system back presses share one exit path.
    val onExitTapped = Observable.merge(fragment.binding.toolbarBinding.exitButton.clicks(), fragment.backPresses)
      .doOnNext(FragmentConsumer(fragment, 0))
    // Next can come from the button or from the fragment itself; both take the same path.
    val onNextTapped = Observable.merge(
      fragment.binding.nextButton.clicks(),
      fragment.onNextQuestionRequested
    )
    val onPreviousTapped = fragment.binding.previousButton.clicks()

    // every user and repository event is merged into one stream and combined with the latest state
    val repository = viewModel.datastore
    // Dialog-related events are merged, passed through DialogActionTransformer and mapped to one
    // dialog event, and that stream then joins the action list. Both submit sources use the same
    // TakeQuizHandler combiner.
    val dialogActions = Observable.merge(
      listOf(
        onSubmitTapped.withLatestFrom(states, TakeQuizHandler(viewModel, 2)),
        onPageChanged,
        onDialogButtonTapped.filter(TakeQuizFunctions.dialogButtonFilter)
          .withLatestFrom(states, QuizDialogHandler(viewModel, 0)),
        fragment.onUpgradeTapped,
        onSubmitButtonTapped.withLatestFrom(states, TakeQuizHandler(viewModel, 2)),
        fragment.onKeywordDefinitionCloseButtonTapped
      )
    )
      .compose(DialogActionTransformer)
      .map(TakeQuizFunctions.dialogEvent)
    // Taps are paired with the state current at the moment of the tap, while settings and
    // repository streams are mapped without it. withLatestFrom drops any tap made before states
    // has first emitted.
    val actions = listOf(
      viewModel.settings.updates.map(TakeQuizFunctions.settingsEvent),
      fragment.onKeywordTapped.withLatestFrom(states, TakeQuizReducer(viewModel, 1)),
      Observable.merge(
        onPreviousTapped.withLatestFrom(states, TakeQuizFunctions.previousCombiner),
        onNextTapped.withLatestFrom(states, TakeQuizFunctions.nextCombiner),
        onQuestionTapped
      ).withLatestFrom(states, TakeQuizFunctions.questionChangeCombiner),
      Observable.merge(
        fragment.onAnswerSwipedLeft.map(TakeQuizFunctions.swipeLeftEvent),
        fragment.onAnswerSwipedRight.map(TakeQuizFunctions.swipeRightEvent)
      ).withLatestFrom(states, TakeQuizFunctions.swipeCombiner),
      fragment.onAnswerSelected.withLatestFrom(states, TakeQuizReducer(viewModel, 2)),
      fragment.onCheckAnswerTapped.withLatestFrom(states, QuizFlowHandler(viewModel, 2)),
      onExitTapped.withLatestFrom(states, TakeQuizFunctions.exitCombiner),
      repository.userExamMetadataStream.map(TakeQuizFunctions.quizUpdateEvent),
      dialogActions,
      onAllQuestionsTapped.withLatestFrom(states, TakeQuizFunctions.allQuestionsCombiner),
      repository.examMetadataRelay.map(TakeQuizFunctions.examUpdateEvent),
      fragment.onShowPassageTapped.withLatestFrom(states, TakeQuizFunctions.passageCombiner),
      fragment.onShowExplanationTapped.withLatestFrom(states, QuizDialogHandler(viewModel, 2)),
      onQuestionGridSheetTabSelected.map(TakeQuizFunctions.tabSelectedEvent),
      repository.premium.map(TakeQuizFunctions.premiumStatusEvent),
      Observable.merge(repository.reloadRequests, fragment.onRefreshQuizTapped)
        .switchMap(TakeQuizHandler(viewModel, 1)),
      repository.userExamMetadataStream.map(QuizFlowHandler(viewModel, 1)),
      fragment.onKeywordDefinitionRated.withLatestFrom(states, TakeQuizHandler(viewModel, 0))
    )
    // Every action is combined with the latest state. distinctUntilChanged skips a result equal to
    // the previous one, so an unchanged outcome is not handed on again.
    disposables.add(
      Observable.merge(actions)
        .withLatestFrom(states, TakeQuizReducer(viewModel, 0))
        .distinctUntilChanged()
        .subscribe(QuizFlowHandler(viewModel, 0))
    )

    // Flag taps do their work inside the combiner; the subscription itself has no consumer.
    disposables.add(
      fragment.binding.flagIcon.clicks()
        .withLatestFrom(states, TakeQuizHandler(viewModel, 3))
        .subscribe()
    )

    // State subscriptions get their own container, which is added to the main one below so they
    // are disposed with it.
    val stateDisposables = CompositeDisposable()
    val binding = fragment.binding
    // The Compose views and the selectors below share this one state source, which starts from
    // null.
    val viewState = asStateSource(viewModel.viewStates, null)

    fragment.binding.headerFooterComposeView.setContent { TakeQuizUiHeaderFooter(viewState, fragment) }

    fragment.binding.nudgeComposeView.setContent { FlaggingNudgeUi(viewState, fragment) }

    fragment.binding.bottomComposeView!!.setContent { KeywordDefinitionUi(viewState, fragment) }

    val motionLayout = binding.motionLayout
    val constraintSetIds = motionLayout.constraintSetIds
    // Holds one entry per constraint set id. An entry may be null, and the safe call below skips
    // it.
    val constraintSets = constraintSetIds.map { motionLayout.getConstraintSet(it) }
    // A question reviewed from the results is not handed in again: the review has no Submit, in the view and in the
    // constraint sets, which hold the visibilities of the container's views.
    val submitVisibility = if (viewModel.currentState().params.reviewMode) View.GONE else View.VISIBLE
    constraintSets.forEach { it?.setVisibility(binding.submitButton.id, submitVisibility) }
    binding.submitButton.visibility = submitVisibility
    // Each subscription uses its StateSelector to pick part of the view state and pass it to its
    // callback. All of them are tied to stateDisposables.
    TakeQuizFragment.subscribeToState(viewState, stateDisposables, StateSelector(22), FragmentCallback(26, fragment))
    TakeQuizFragment.subscribeToState(viewState, stateDisposables, StateSelector(23), BindingCallback(16, constraintSets, binding))
    TakeQuizFragment.subscribeToState(viewState, stateDisposables, StateSelector(24), BindingCallback(15, fragment, binding))
    // The selected value is cast to QuestionGridSheetState, so any other type throws
    // ClassCastException here.
    TakeQuizFragment.subscribeToState(viewState, stateDisposables, StateSelector(21)) { binding.gridSheet!!.bind(it as questiongrid.QuestionGridSheetState) }

    disposables.add(stateDisposables)

    // Effects and dialog events are handled on the main thread, whatever thread they were emitted
    // on.
    disposables.add(viewModel.effects.observeOn(AndroidSchedulers.mainThread())
      .subscribe(EventConsumer(5, this)))

    disposables.add(viewModel.dialogEvents.observeOn(AndroidSchedulers.mainThread())
      .subscribe(NavigationConsumer(9, this)))

    // Share and stats clicks, like the fragment's view events, are consumed on the main thread.
    disposables.add(fragment.binding.shareButton.clicks()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(ClickConsumer(5, viewModel, this)))

    disposables.add(fragment.viewEvents.observeOn(AndroidSchedulers.mainThread())
      .subscribe(FragmentConsumer(fragment, 1)))

    disposables.add(fragment.binding.statsButton.clicks()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(BinderConsumer(this, 1)))

    return disposables
  }

  /**
   * Holds the running timer's subscription; it is null until the first attach and replaced on each
   * attach.
   */
  private var timer: Disposable? = null

  /** The timer runs while the screen is resumed. */
  override fun attach(viewModel: TakeQuizViewModel) {
    super.attach(viewModel)
    // The base attach runs first. The timer is then kept so detach can dispose it.
    timer = bindTimer(viewModel)
  }

  override fun detach(viewModel: TakeQuizViewModel) {
    // Stopped before the base detach. The field keeps the disposed timer until the next attach
    // replaces it.
    timer?.dispose()
    super.detach(viewModel)
  }

  /**
   * Ticks once a second while the quiz is not in review mode.
   */
  fun bindTimer(viewModel: TakeQuizViewModel): Disposable {
    // Review mode gets an empty disposable, so detach can dispose it like a real timer.
    if (viewModel.currentState().params.reviewMode) {
      return Disposable.empty()
    }

    // interval emits 0, 1, 2 and so on, one value per second on the view model's io scheduler.
    // timerFilter can drop ticks, and distinctUntilChanged skips a result equal to the last one.
    return Observable
      .interval(1, TimeUnit.SECONDS, viewModel.ioScheduler)
      // Each tick reads the state and sets it again with a second more: on the main thread, as the taps, so a tap
      // made meanwhile (a keyword definition opened or closed) is not overwritten by the state read before it.
      .observeOn(AndroidSchedulers.mainThread())
      .map(TakeQuizReducer(viewModel, 3))
      .filter(TakeQuizFunctions.timerFilter)
      .map(QuizFlowHandler(viewModel, 3))
      .distinctUntilChanged()
      .subscribe(QuizDialogHandler(viewModel, 3))
  }

  /**
   * Saves the quiz in progress before unbinding.
   */
  override fun unbind(viewModel: TakeQuizViewModel) {
    // State is read once, so params and quiz come from the same snapshot.
    val state = viewModel.currentState()
    val params = state.params

    // Review mode writes nothing and goes straight to the base unbind.
    if (!params.reviewMode) {
      val quiz = state.quiz
      // A quiz with no question serials, or a view model without progress, skips both the
      // saved-state write and the repository save.
      if (quiz.questionSerials.isNotEmpty() && viewModel.hasProgress) {
        // The new params hold the quiz as it stands now; every other field is copied from the
        // current params.
        val updatedParams = TakeQuizParams(
          quiz,
          params.reviewMode,
          params.reviewModeTitle,
          params.fetchQuizQuestionsRequest,
          params.fetchDraleLorQuestionsRequest,
          params.fetchLevelUpQuizQuestionsRequest
        )

        // Stored under the key "Params", and any reader of the saved state must use that same key.
        viewModel.savedStateHandle["Params"] = updatedParams

        // The save's returned Disposable is not kept or added to any container, so disposing this
        // binder's subscriptions does not stop it.
        val repository = viewModel.datastore
        // The in-progress quiz is written on the IO scheduler, and a failure completes quietly,
        // so a failed save does not crash unbinding.
        Single.defer(MarkQuestionTask(repository, quiz))
          .ignoreElement()
          .onErrorComplete()
          .subscribeOn(repository.ioScheduler)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe()
      }
    }

    // The base unbind runs after the save has been started, without waiting for it to finish.
    super.unbind(viewModel)
  }
}
