/*
 * Named Uri Variable, taking its default before its name, that calls notifyVariableChanged only
 * when a non-equal Uri is assigned.
 */
package app.prefs2

import com.yandex.div.data.Variable

import android.net.Uri

class UriSetting(defaultValue: Uri, override val name: String) : Variable() {

  var value: Uri = defaultValue
    set(value) {
      if (field == value) return
      field = value
      notifyVariableChanged(this)
    }

}
