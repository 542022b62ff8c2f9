package delegation

/** The row bindings of the book reader's list, by kind (the reader's binding factory). */
typealias ItemViewFactories = app.lifecycle.collect.ViewBindingFactory
