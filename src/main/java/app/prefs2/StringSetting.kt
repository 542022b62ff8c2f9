package app.prefs2

class StringSetting(val name: String, defaultValue: String) : PrefSetting() {

  /**
   * Only this class can assign value; it starts as the default.
   */
  var value: String = defaultValue
    private set

  override fun name(): String = name
}
