package app.helpers

/**
 * The rich-text builder a notifications page renders its rows' texts with (built from the page's
 * context, kept while its view lives; DelegateLambda kind 19 reads it).
 */
typealias ListHelper = app.ui.text.RichTextBuilder
