package app.prefs2

import org.json.JSONArray

class JsonArraySetting(val name: String, defaultValue: JSONArray) : PrefSetting() {

  var value: JSONArray = defaultValue
    set(value) {
      // Listeners are notified only when the new value differs from the current one.
      if (field == value) return
      field = value
      notifyChanged(this)
    }

  override fun name(): String = name
}
