package base

/** Another name for the binding fragment base class. */
typealias BindingFragment<VB> = app.base.ViewBindingFragment<VB>
