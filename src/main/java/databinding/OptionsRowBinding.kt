package databinding

/** The home feed's top-views block (period button and sections), as its period popup names it. */
typealias OptionsRowBinding = app.ui.binding.TopViewsBinding
