/*
 * Named double Variable whose value only this class can reassign.
 */
package app.prefs2

import com.yandex.div.data.Variable

class DoubleSetting(override val name: String, value: Double) : Variable() {
  var value: Double = value
    private set

}
