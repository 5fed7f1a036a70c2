/*
 * Connects the referrals page to ReferralsViewModel. View states are rendered on the main thread,
 * and each button tap asks the view model to fetch the referral info. Only a fetched result leads
 * to sharing or copying a link built from its code. All subscriptions go into one composite handed
 * to the base Presenter, which clears it at unbind.
 */
package app.referrals

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.presenter.Presenter
import com.cyriro.android.settings.referrals.ReferralsFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import links.UtmLinks

/**
 * Presenter of the referrals page: renders the redeemed count and the buttons' loading state,
 * and shares (submit button) or copies (cancel button) the user's referral link once it is fetched.
 */
internal class ReferralsPresenter(private val view: ReferralsFragment) : Presenter<ReferralsViewModel>() {

    /**
     * Called from bind; the composite returned here is cleared at unbind, so each bind starts
     * fresh subscriptions.
     */
    override fun createDisposables(viewModel: ReferralsViewModel): Disposable =
        CompositeDisposable().also { subscriptions ->
            subscriptions.add(
                viewModel.viewStates
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::render)
            )

            // switchMap drops a fetch still running when the button is tapped again, so only the
            // latest tap shares. The Loading and Error states are filtered out here and reach the
            // screen only through viewStates.
            subscriptions.add(
                view.binding.submitButton.tapEvents()
                    .switchMap { viewModel.onShareOrCopy(Selection.SHARE_BUTTON) }
                    .ofType(ReferralInfoFetched::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { share(referralLink(it.info.code, viewModel)) }
            )

            // Same flow as the share button, but the fetched link goes to the clipboard.
            subscriptions.add(
                view.binding.cancelButton.tapEvents()
                    .switchMap { viewModel.onShareOrCopy(Selection.COPY_LINK_BUTTON) }
                    .ofType(ReferralInfoFetched::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { copy(referralLink(it.info.code, viewModel)) }
            )

            // This listener is not a subscription, so it stays on the toolbar after unbind until
            // it is replaced.
            view.binding.toolbar.setNavigationOnClickListener {
                view.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

    /**
     * Each button has its own loading spinner, but one flag enables or disables both buttons
     * together.
     */
    private fun render(viewState: ReferralsViewState) {
        view.binding.apply {
            messageView.text = viewState.referredCountText
            submitButton.loading = viewState.shareButtonIsLoading
            cancelButton.loading = viewState.copyLinkButtonIsLoading
            submitButton.isEnabled = viewState.userInteractionIsEnabled
            cancelButton.isEnabled = viewState.userInteractionIsEnabled
        }
    }

    /** The user's referral link, tagged with the UTM params the page was opened with. */
    private fun referralLink(code: String, viewModel: ReferralsViewModel): String =
        UtmLinks.withUtm(
            Uri.parse("https://share.example/share/referral?code=$code"),
            viewModel.currentState().utmParams
        ).toString()

    /**
     * The chooser has no title; the user picks which app receives the plain-text link.
     */
    private fun share(link: String) {
        val intent = Intent(Intent.ACTION_SEND)
            .putExtra(Intent.EXTRA_TEXT, link)
            .setType("text/plain")
        view.startActivity(Intent.createChooser(intent, null))
    }

    /**
     * The link serves as both the clip's label and its text.
     */
    private fun copy(link: String) {
        val clipboard = view.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(link, link))
    }
}
