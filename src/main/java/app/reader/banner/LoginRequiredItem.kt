package app.reader.banner

/**
 * The banner row shown instead of the chapters when reading needs an account.
 */
object LoginRequiredItem
