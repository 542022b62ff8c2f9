/*
 * Named String Variable whose value only this class can reassign.
 */
package app.prefs2

import com.yandex.div.data.Variable

class StringSetting(override val name: String, defaultValue: String) : Variable() {

  var value: String = defaultValue
    private set

}
