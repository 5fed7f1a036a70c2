/*
 * Keeps the referrals page State and turns it into a ReferralsViewState of count text, loading
 * flags and an interaction switch. Each share or copy click reports an analytics event, when the
 * UTM content maps to a screen, and an ELK event. It then returns either the already fetched info
 * or a cold fetch stream that writes each emitted state back into State.
 */
package app.referrals

import analytics.AnalyticsTracker
import app.base.BaseViewModel
import app.share.ShareMethod
import app.share.ShareScreen
import app.sync.AccountManager
import app.sync.ElkEventReporter
import app.sync.UtmContent
import com.cyriro.android.R
import com.cyriro.android.api.common.ElkEvent
import com.cyriro.android.api.common.ReferralInfo
import io.reactivex.rxjava3.core.Observable
import support.ResourceProvider

internal class ReferralsViewModel(
  private val resourceProvider: ResourceProvider,
  private val datastore: AccountManager,
  private val elkLogger: ElkEventReporter,
  private val analytics: AnalyticsTracker,
) :
  BaseViewModel<State, Unit, ReferralsViewState>() {

  init {
    // Begins Idle, with UTM content SETTINGS, until saveState replaces it.
    setState(State())
  }

  override fun handleItem(state: State) {
  }

  /** Starts the page from the state [state] builds (its UTM params, read as the views are set up). */
  fun saveState(state: () -> State) {
    setState(state())
  }

  override fun loadItem(state: State): ReferralsViewState {
    // The count is read only from a ReferralInfoFetched state; Idle, Loading and Error all show 0.
    val referredCountText = state.fetchReferralInfoState.let { f ->
      resourceProvider.resources.getString(
        R.string.people_redeemed,
        (f as? ReferralInfoFetched)?.info?.redeemedUsersCount ?: 0
      )
    }

    // Only the button that started the fetch shows loading. For example, Loading(COPY_LINK_BUTTON)
    // gives share false, copy true and interaction disabled.
    val shareButtonIsLoading = state.fetchReferralInfoState is Loading
      && state.fetchReferralInfoState.selection == Selection.SHARE_BUTTON

    val copyLinkButtonIsLoading = state.fetchReferralInfoState is Loading
      && state.fetchReferralInfoState.selection == Selection.COPY_LINK_BUTTON

    val userInteractionIsEnabled = state.fetchReferralInfoState !is Loading

    return ReferralsViewState(
      referredCountText = referredCountText,
      shareButtonIsLoading = shareButtonIsLoading,
      copyLinkButtonIsLoading = copyLinkButtonIsLoading,
      userInteractionIsEnabled = userInteractionIsEnabled
    )
  }

  internal fun onShareOrCopy(selection: Selection): Observable<out FetchReferralInfoState> {
    // Screen the share is reported for, picked by the UTM content; other contents report none
    val screen = when (currentState().utmParams.content) {
      UtmContent.DEEP_LINK -> ShareScreen.DEEP_LINK
      UtmContent.QUIZ_RESULTS -> ShareScreen.QUIZ_RESULTS
      UtmContent.SETTINGS -> ShareScreen.SETTINGS_TAB
      UtmContent.TEN_DAY_STREAK -> ShareScreen.TEN_DAY_STREAK
      else -> null
    }

    when (selection) {
      Selection.SHARE_BUTTON -> {
        screen?.let { analytics.trackReferralShared(it, ShareMethod.SHARE_BUTTON) }
        elkLogger.sendEvent(
          ElkEvent(
            tag = "ReferralProgramV3",
            labels = elkLogger.buildLabels(),
            message = "Referral page share button click"
          )
        )
      }

      Selection.COPY_LINK_BUTTON -> {
        screen?.let { analytics.trackReferralShared(it, ShareMethod.COPY_LINK) }
        elkLogger.sendEvent(
          ElkEvent(
            tag = "ReferralProgramV3",
            labels = elkLogger.buildLabels(),
            message = "Referral page copy button click"
          )
        )
      }
    }

    // A fetched result is reused, so later clicks emit it at once without fetching again. Idle and
    // Error states fetch again.
    return when (val state = currentState().fetchReferralInfoState) {
      is ReferralInfoFetched -> Observable.just(state)

      else -> {
        // Emits Loading first, then ReferralInfoFetched or Error. A failure becomes an Error item,
        // so the stream completes normally. Nothing runs and State stays unchanged until the
        // stream is subscribed.
        datastore.fetchReferralInfo()
            .toObservable()
            .map<FetchReferralInfoState> { ReferralInfoFetched(it as ReferralInfo) }
            .onErrorReturnItem(FetchReferralInfoState.Error)
            .startWithItem(Loading(selection = selection))
            .doOnNext { fetchState -> setState(currentState().copy(fetchReferralInfoState = fetchState)) }
      }
    }
  }
}
