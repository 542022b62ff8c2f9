/*
 * Holds a MaterialButton together with a lazily built value, an optional listener and an attached
 * flag.
 */
package app.ui.button

import app.ui.text.LazyInitializer
import com.google.android.material.button.MaterialButton

class ButtonHelper(val anchor: MaterialButton) {
   val lazyDelegate: Lazy<*> = lazy(LazyInitializer(5, this))
   var listener: Function1<*, *>? = null
   var attached: Boolean = false
}
