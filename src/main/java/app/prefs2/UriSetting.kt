package app.prefs2

import android.net.Uri

/**
 * The default value comes before the name, unlike the other settings.
 */
class UriSetting(defaultValue: Uri, val name: String) : PrefSetting() {

  var value: Uri = defaultValue
    set(value) {
      if (field == value) return
      field = value
      notifyChanged(this)
    }

  override fun name(): String = name
}
