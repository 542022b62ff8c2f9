package app.ui.binding

/** The review editor's binding, under the names its loaded-review collector reads. */
typealias ReviewBinding = CriteriaBinding
