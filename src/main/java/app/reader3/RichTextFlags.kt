package app.reader3

import app.ui.text.RichTextBuilder

/*
 * The names the book reader sets RichTextBuilder's four flags by, in declared order (the order copy()
 * copies them; the same mapping as the with* names of the update screen).
 */

var RichTextBuilder.bold: Boolean
    get() = useFormatMap
    set(value) {
        useFormatMap = value
    }

var RichTextBuilder.italic: Boolean
    get() = collapseWhitespace
    set(value) {
        collapseWhitespace = value
    }

var RichTextBuilder.underline: Boolean
    get() = isLeading
    set(value) {
        isLeading = value
    }

var RichTextBuilder.alignJustify: Boolean
    get() = isTrailing
    set(value) {
        isTrailing = value
    }
