package app.comments2

import android.content.Intent
import reader2.ReaderIntentBuilder

/** The reader intent being built (a builder made for a reader activity holds its Intent). */
val ReaderIntentBuilder.intent: Intent
    get() = holder as Intent

/** Whether the reader opens a stored (local) copy of the chapter; kept as the intent's is_local extra. */
var ReaderIntentBuilder.isSaved: Boolean
    get() = intent.getBooleanExtra("ru.zenvavo.reader.is_local", false)
    set(value) {
        intent.putExtra("ru.zenvavo.reader.is_local", value)
    }
