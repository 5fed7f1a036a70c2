/*
 * One class implements many callback interfaces: kind chooses the behaviour of the shared entry
 * points, and delegate holds the object they forward to. The one-argument apply passes a value to
 * a view model's reduce. The two-argument apply is the choose-plan reducer, which copies
 * ChoosePlanState for each action. accept pushes a value to a view model, a function, a view or a
 * screen refresher depending on kind, and test decides whether an onboarding fragment may proceed.
 * l, c, h and r forward to the wrapper that wrapPath builds for the third constructor. Each method
 * casts delegate to the type it needs, so a kind that does not match its delegate fails with
 * ClassCastException.
 */
package app.zaldenix

import app.billing.BillingResultState
import app.billing.PurchaseAwaitingValidation
import app.executor.EventExecutor
import app.log.LogEntry
import app.log.LogListener
import app.logging.AppLogger
import app.events.Logger
import app.dralelor.SpringAnimations
import app.screen.ScreenController
import app.stream.DataEvent
import app.stream.StreamEvent
import app.stream.StreamObserver
import app.stream.StreamSource
import app.tasks.CapturedTask
import app.viewmodel.BaseViewModel
import chooseplan.ChoosePlanAction
import chooseplan.ChoosePlanState
import chooseplan.ChoosePlanView
import chooseplan.ChoosePlanViewState
import chooseplan.PlanItem
import chooseplan.SetBillingFlowState
import chooseplan.SetBundle
import chooseplan.SetComparisonTableVisible
import chooseplan.SetExamMetadata
import chooseplan.SetProductDetails
import chooseplan.SetPurchaseNeedsValidation
import chooseplan.SetSelectedPlanOption
import chooseplan.SetTapEvent
import com.cyriro.android.chooseplan.newscreen.OnboardingChoosePlanFragment

/**
 * Shared implementation of several callback interfaces; [kind] selects the behaviour of the
 * entry points that serve more than one use, and [delegate] holds the wrapped object.
 */
class SwitchAdapter(
  val kind: Int,
  val delegate: Any?
) : bc.e_2<Any>,
  bc.g_2<Any, Any>,
  StreamObserver,
  bc.c_2<Any, Any, Any>,
  bc.h_2<Any?>,
  LogListener,
  y.G0_2<y.s_2>,
  Cloneable {

  constructor() : this(8, yb.b_2.D.w())
  /**
   * Kind 10 holds the segment rows built from the mode, time and value arrays.
   */
  constructor(modes: IntArray, timePoints: FloatArray, values: Array<FloatArray>) : this(10, buildSegments(modes, timePoints, values))
  constructor(lineWidth: Float, lineSkew: Float, pathEffect: y.s_2?) : this(11, wrapPath(lineWidth, lineSkew, pathEffect))

  companion object {
    private fun buildSegments(modes: IntArray, timePoints: FloatArray, values: Array<FloatArray>): Array<Array<y.u_2>?> {
      // There is one row per interval between consecutive time points, so 4 time points give 3
      // rows. modes needs one entry per interval, and values needs one array per time point.
      val count = timePoints.size - 1
      val segments = arrayOfNulls<Array<y.u_2>>(count)
      // lastMode remembers the last 1 or 2 chosen so that input 3 can alternate. Modes [3, 3, 1,
      // 3] give 2, 1, 1, 2 because lastMode starts at 1.
      var lastMode = 1
      var mode = 1
      for (index in 0 until count) {
        when (modes[index]) {
          // Inputs 0, 4 and 5 set the mode without touching lastMode, and an unlisted input keeps
          // the previous interval's mode.
          0 -> mode = 3

          1 -> {
            lastMode = 1
            mode = lastMode
          }

          2 -> {
            lastMode = 2
            mode = lastMode
          }

          // Alternates between the two modes, starting from the last one used
          3 -> {
            lastMode = if (lastMode == 1) 2 else 1
            mode = lastMode
          }

          4 -> mode = 4

          5 -> mode = 5
        }
        val points = values[index]
        // Values are taken in pairs, one pair per segment, and each segment joins this time
        // point's pair with the same pair at the next time point. For example, 4 values give 2
        // segments.
        segments[index] = Array(points.size / 2 + points.size % 2) { segment ->
          val offset = segment * 2
          y.u_2(
            timePoints[index], timePoints[index + 1], values[index][offset], values[index][offset + 1],
            values[index + 1][offset], values[index + 1][offset + 1], mode
          )
        }
      }
      return segments
    }

    private fun wrapPath(lineWidth: Float, lineSkew: Float, pathEffect: y.s_2?): com.google.firebase.messaging.r {
      // A non-null pathEffect is passed to Y.R0_2 along with both floats, and otherwise
      // SpringAnimations gets only the two floats. Either result is wrapped for the forwarding
      // methods.
      val animations: y.t_2 = if (pathEffect != null) {
        Y.R0_2(lineWidth, lineSkew, pathEffect)
      } else {
        SpringAnimations(lineWidth, lineSkew)
      }
      return com.google.firebase.messaging.r(animations)
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun apply(p0: Any): Any {
    // The result of the view model's reduce is returned unchanged.
    return (delegate as BaseViewModel<Any, Any>).reduce(p0)
  }

  override fun apply(p0: Any, p1: Any): Any {
    val action = p0 as ChoosePlanAction
    val state = p1 as ChoosePlanState
    return when (action) {
      is SetProductDetails -> {
        val productDetails = action.productDetails
        val selectedPlanOption = state.selectedPlanOption
        // The first product becomes the selected plan only when nothing is selected yet and the
        // list is not empty. An existing selection is kept even when the new list does not contain
        // it.
        state.copy(
          productDetails = productDetails,
          selectedPlanOption = if (selectedPlanOption == null && productDetails.isNotEmpty()) PlanItem(productDetails[0]) else selectedPlanOption
        )
      }

      is SetSelectedPlanOption -> state.copy(selectedPlanOption = action.planOption)

      is SetTapEvent -> state.copy(tapEvent = action.tapEvent)

      is SetBillingFlowState -> {
        val billingFlowState = action.state
        // A state awaiting validation also stores its purchase, and a result state also stores its
        // result, so those fields follow the flow state.
        when (billingFlowState) {
          is PurchaseAwaitingValidation -> state.copy(billingFlowState = billingFlowState, purchaseNeedsValidation = billingFlowState.purchase)
          is BillingResultState -> state.copy(billingFlowState = billingFlowState, billingResult = billingFlowState.result)
          else -> state.copy(billingFlowState = billingFlowState)
        }
      }

      is SetPurchaseNeedsValidation -> state.copy(purchaseNeedsValidation = action.purchase)

      is SetComparisonTableVisible -> state.copy(comparisonTableIsVisible = action.isVisible)

      is SetExamMetadata -> state.copy(examMetadata = action.examMetadata)

      is SetBundle -> state.copy(bundle = action.bundle)
    }
  }

  override fun accept(value: Any) {
    when (kind) {
      // Kind 0 replaces the view model's state, kind 1 calls a plain function, and kind 5 renders
      // the choose-plan view. Every other kind expects Unit and refreshes the screen controller.
      0 -> (delegate as ExamVersionSelectionViewModel).setState(value as ExamSelectionState)

      1 -> {
        @Suppress("UNCHECKED_CAST")
        (delegate as (Any) -> Any?).invoke(value)
      }

      5 -> (delegate as ChoosePlanView).render(value as ChoosePlanViewState)

      else -> {
        value as Unit
        (delegate as ScreenController).refresher.refresh()
      }
    }
  }

  override fun test(a: Any?): Boolean {
    a as Unit?
    val fragment = delegate as OnboardingChoosePlanFragment
    // Proceeding is allowed only when the fragment is not processing and canProceed is true. The
    // processing value must be a Boolean.
    return !(fragment.processingState.value as Boolean) && fragment.canProceed
  }

  /**
   * This method and the three below only forward their arguments to the wrapper held in delegate.
   */
  override fun l(from: y.s_2, to: y.s_2, velocity: y.s_2): y.s_2 {
    return (delegate as com.google.firebase.messaging.r).l(from, to, velocity)
  }

  override fun c(from: y.s_2, to: y.s_2, velocity: y.s_2): Long {
    return (delegate as com.google.firebase.messaging.r).c(from, to, velocity)
  }

  override fun h(time: Long, from: y.s_2, to: y.s_2, velocity: y.s_2): y.s_2 {
    return (delegate as com.google.firebase.messaging.r).h(time, from, to, velocity)
  }

  override fun r(time: Long, from: y.s_2, to: y.s_2, velocity: y.s_2): y.s_2 {
    return (delegate as com.google.firebase.messaging.r).r(time, from, to, velocity)
  }

  public override fun clone(): Any {
    return when (kind) {
      // Kind 2 returns a clone of the wrapped object, not a new SwitchAdapter.
      2 -> (delegate as sc.n_2).clone()
      // Only the wrapped value supports cloning
      else -> throw CloneNotSupportedException()
    }
  }

  override fun onLog(entry: LogEntry) {
    // The entry's level maps to 0, 1 or 2 for debug, info or error, and any other result logs
    // nothing.
    val level = y.j_2.d(entry.level)
    val logger = delegate as Logger
    val message = entry.message
    when (level) {
      0 -> (logger as AppLogger).debug(message)
      1 -> (logger as AppLogger).info(message)
      2 -> (logger as AppLogger).error(message)
    }
  }

  override fun onEvent(event: StreamEvent) {
    val dispatcher = (delegate as StreamSource).dispatcher
    val dataEvent = event as? DataEvent
    // The executor receives the event twice: once cast to DataEvent, which is null for any other
    // event type, and once wrapped in CapturedTask.
    val task = CapturedTask(23, event)
    (dispatcher.executor as EventExecutor).dispatch(dataEvent, task)
  }

  override fun a(): Boolean {
    // Returns false for every kind.
    return false
  }
}
