package app.helpers

import android.content.Context

/** Holder of the context a notifications page builds its rows with; kept while its view lives. */
class ListHelper(val context: Context)
