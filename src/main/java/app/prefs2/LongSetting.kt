/*
 * Named long Variable whose value only this class can reassign.
 */
package app.prefs2

import com.yandex.div.data.Variable

class LongSetting(override val name: String, value: Long) : Variable() {

  var value: Long = value
    private set

}
