package app.presenter

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Base of the screen presenters. The screen's fragment calls [bind]/[unbind] with its view's
 * lifetime and [attach]/[detach] while it is resumed. The subscriptions [createDisposables] makes
 * at bind time are disposed at unbind; the view model is held only while attached.
 */
abstract class Presenter<VM> {
    private val disposables = CompositeDisposable()

    var viewModel: VM? = null
        private set

    abstract fun createDisposables(viewModel: VM): Disposable

    open fun bind(viewModel: VM) {
        disposables.add(createDisposables(viewModel))
    }

    open fun unbind(viewModel: VM) {
        disposables.clear()
    }

    open fun attach(viewModel: VM) {
        this.viewModel = viewModel
    }

    open fun detach(viewModel: VM) {
        this.viewModel = null
    }
}
