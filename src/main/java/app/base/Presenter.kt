package app.base

/** Another name for the one presenter base class. */
typealias Presenter<VM> = app.presenter.Presenter<VM>
