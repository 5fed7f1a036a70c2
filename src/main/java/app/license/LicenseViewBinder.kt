package app.license

import app.common.SnackbarUtil
import app.presenter.Presenter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Binds a LicenseCodeFragment to a LicenseViewModel; the caller owns the returned disposables and
 * must dispose them to stop every subscription.
 */
internal class LicenseViewBinder constructor(
    private val view: LicenseCodeFragment,
    private val snackbarUtil: SnackbarUtil
) : Presenter<LicenseViewModel>() {

    override fun bind(model: LicenseViewModel): CompositeDisposable {
        // One container per bind call, so each binding can be torn down on its own.
        val disposables = CompositeDisposable()
        with(view) {
            // Text fields skip their initial value so only user edits become actions;
            // all actions are reduced into a new state that is pushed to the view model.
            disposables.add(Observable
                    .merge<LicenseAction>(
                            binding.firstField.textChanges().skip(1).map { SetFirstName(it.toString()) },
                            binding.secondField.textChanges().skip(1).map { SetLastName(it.toString()) },
                            binding.thirdField.textChanges().skip(1).map { SetLicenseCode(it.toString()) },
                            binding.submitButton.clicks().flatMap { model.submit() }.map { SetLoadingState(it) })
                    .scan(model.initialState) { state, action -> model.reduce(state, action) }
                    .distinctUntilChanged()
                    .subscribe { model.state.onNext(it) })

            // Completion, state and messages are observed on the main thread because each callback
            // touches views or shows a snackbar.
            disposables.add(model.completed.observeOn(AndroidSchedulers.mainThread()).subscribe { _ ->
                onCompleted()
            })
            // Every distinct reduced state reaches render here, not inside the scan chain.
            disposables.add(model.state.observeOn(AndroidSchedulers.mainThread()).subscribe { state ->
                render(state)
            })
            // Messages are shown only while this binding is alive; ones pushed after disposal are
            // not shown.
            disposables.add(model.messages.observeOn(AndroidSchedulers.mainThread()).subscribe { message ->
                snackbarUtil.show(message)
            })
        }
        return disposables
    }

}
