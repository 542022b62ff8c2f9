package app.util6

import android.content.Context
import com.google.firebase.FirebaseApp

/**
 * Sets up the Firebase component registry (messaging and the other registrars) at start, after
 * the ads SDK; a second call finds the default app already set up and returns it.
 */
object ComponentRegistry {
    fun initialize(context: Context) {
        FirebaseApp.initializeApp(context)
    }
}
