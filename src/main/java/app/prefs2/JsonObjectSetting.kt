package app.prefs2

import org.json.JSONObject

class JsonObjectSetting(val name: String, defaultValue: JSONObject) : PrefSetting() {

  var value: JSONObject = defaultValue
    set(value) {
      // An equal assignment returns early, so listeners hear only real changes.
      if (field == value) return
      field = value
      notifyChanged(this)
    }

  override fun name(): String = name
}
