package binding

/** The folder sheet's binding, whose new-folder form (nameInput, createButton) ClickActionListener kind 5 reads. */
typealias CreateFolderBinding = app.ui.binding.FolderSelectBinding
