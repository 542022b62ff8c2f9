/*
 * Named int Variable whose value only this class can reassign.
 */
package app.prefs2

import com.yandex.div.data.Variable

class IntSetting(override val name: String, value: Int) : Variable() {

  var value: Int = value
    private set

}
