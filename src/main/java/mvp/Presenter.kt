package mvp

/** Another name for the one presenter base class. */
typealias Presenter<VM> = app.presenter.Presenter<VM>
