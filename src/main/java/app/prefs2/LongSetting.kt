package app.prefs2

class LongSetting(val name: String, value: Long) : PrefSetting() {

  /**
   * Only this class can assign value; it starts as the constructor argument.
   */
  var value: Long = value
    private set

  override fun name(): String = name
}
