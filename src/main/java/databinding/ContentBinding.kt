package databinding

/** The review screen's binding, as its app bar and scroll helpers read it (toolbar, appBar, recyclerView). */
typealias ContentBinding = app.ui.binding.ReviewItemBinding
