package app.filters

/** The title details' item clicks (the nested cards, image cards, section and team rows): ItemClickListener's kinds. */
typealias CommentResult = ItemClickListener
