package app.comments2

import android.content.Intent
import reader2.ReaderIntentBuilder

/** The reader intent being built (a builder made for a reader activity holds its Intent). */
val ReaderIntentBuilder.intent: Intent
    get() = holder as Intent
