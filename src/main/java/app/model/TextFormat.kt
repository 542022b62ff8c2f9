package app.model

/**
 * A block of a parsed rich-text document (paragraph, text run, code block, list, image...).
 */
interface TextFormat
