/*
 * Named boolean Variable whose value only this class can reassign.
 */
package app.prefs2

import com.yandex.div.data.Variable

class BooleanSetting(override val name: String, value: Boolean) : Variable() {

  var value: Boolean = value
    private set

}
