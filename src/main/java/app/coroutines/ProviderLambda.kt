/*
 * Acts as a zero-argument function whose result depends on kind: kind 10 builds a preferences
 * DataStore file path from the delegate's name under the app files directory, and every other kind
 * returns a ViewModelProvider.Factory. The argument is read as a DataStoreDelegate for kind 10 and
 * as a Lazy ViewModelStoreOwner otherwise, so a mismatched argument throws ClassCastException.
 */
package app.coroutines

import android.content.Context
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.datastore.DataStoreDelegate
import app.persons.PersonFragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import java.io.File

/** Several provider bodies in one class; [kind] selects the one that [invoke] runs. */
class ProviderLambda(
    val owner: Any,
    val kind: Int,
    val argument: Any,
) : Lambda<Any?>(0), Function0<Any?> {

  // Prefers the lazily resolved owner's default factory, else the given fallback.
  private fun resolveFactory(fallback: () -> ViewModelProvider.Factory): ViewModelProvider.Factory {
    // Reading value creates the lazy owner on first use.
    val provider = (argument as kotlin.Lazy<ViewModelStoreOwner>).value

    when (provider) {
      is HasDefaultViewModelProviderFactory -> {
        val ownerFactory = provider.defaultViewModelProviderFactory
        if (ownerFactory != null) {
          return ownerFactory
        }
      }
    }

    return fallback()
  }

  override fun invoke(): Any? = when (kind) {
    10 -> {
      val context = owner as Context
      val name = (argument as DataStoreDelegate<*>).name
      // For the name "settings" this gives filesDir/datastore/settings.preferences_pb.
      File(
          context.applicationContext.filesDir,
          "datastore/" + name + ".preferences_pb",
      )
    }
    else -> resolveFactory { (owner as PersonFragment).defaultViewModelProviderFactory }
  }
}
