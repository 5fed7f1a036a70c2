package app.license

import app.common.SnackbarUtil
import app.presenter.Presenter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import com.jakewharton.rxbinding4.widget.textChanges
import com.cyriro.android.R
import com.cyriro.android.widget.PPTextField

/**
 * Binds a LicenseCodeFragment to a LicenseViewModel; the caller owns the returned disposables and
 * must dispose them to stop every subscription.
 */
class LicenseViewBinder constructor(
    private val view: LicenseCodeFragment,
    private val snackbarUtil: SnackbarUtil
) : Presenter<LicenseViewModel>() {

    override fun createDisposables(model: LicenseViewModel): Disposable {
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
                            binding.submitButton.tapEvents().flatMap { model.submit() }.map { SetLoadingState(it) })
                    .scan(model.initialState) { state, action -> model.reduce(state, action) }
                    .distinctUntilChanged()
                    .subscribe { model.state.onNext(it) })

            // Completion, state and messages are observed on the main thread because each callback
            // touches views or shows a snackbar.
            disposables.add(model.completed.observeOn(AndroidSchedulers.mainThread()).subscribe { _ ->
                onCompleted()
            })
            // Every distinct reduced state reaches render here, not inside the scan chain.
            disposables.add(model.viewStates.observeOn(AndroidSchedulers.mainThread()).subscribe { state ->
                render(state)
            })
            // Messages are shown only while this binding is alive; ones pushed after disposal are
            // not shown.
            disposables.add(model.messages.observeOn(AndroidSchedulers.mainThread()).subscribe { message ->
                snackbarUtil.showText(message)
            })
        }
        return disposables
    }

    /** The form's own submit: the given fields replace the typed ones, then the code is sent. */
    fun submit(first: String?, last: String?, licenseCode: String) {
        val model = viewModel ?: return
        var state = model.getLatestValue()
        state = model.reduce(state, SetFirstName(first.orEmpty()))
        state = model.reduce(state, SetLastName(last.orEmpty()))
        model.state.onNext(model.reduce(state, SetLicenseCode(licenseCode)))
        model.submit().subscribe { model.state.onNext(model.reduce(model.getLatestValue(), SetLoadingState(it))) }
    }
}

/** The licence-code sheet's presenter under the names its fragment and Hilt base use. */
typealias LicenseCodePresenter = LicenseViewBinder
typealias LicenseViewPresenter = LicenseViewBinder

/** A form field's text as the user types it (the first item is the text it starts with). */
private fun PPTextField.textChanges() = findViewById<android.widget.EditText>(R.id.editText)!!.textChanges()
