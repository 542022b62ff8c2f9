/*
 * Named JSONArray Variable with a public setter that calls notifyVariableChanged only when the
 * assigned value is not equal to the current one.
 */
package app.prefs2

import com.yandex.div.data.Variable

import org.json.JSONArray

class JsonArraySetting(override val name: String, defaultValue: JSONArray) : Variable() {

  var value: JSONArray = defaultValue
    set(value) {
      if (field == value) return
      field = value
      notifyVariableChanged(this)
    }

}
