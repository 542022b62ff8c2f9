/*
 * Named JSONObject Variable with a public setter that calls notifyVariableChanged only when the
 * assigned value is not equal to the current one.
 */
package app.prefs2

import com.yandex.div.data.Variable

import org.json.JSONObject

class JsonObjectSetting(override val name: String, defaultValue: JSONObject) : Variable() {

  var value: JSONObject = defaultValue
    set(value) {
      if (field == value) return
      field = value
      notifyVariableChanged(this)
    }

}
