package app.prefs2

class BooleanSetting(val name: String, value: Boolean) : PrefSetting() {

  /**
   * Only this class can assign value; it starts as the constructor argument.
   */
  var value: Boolean = value
    private set

  override fun name(): String = name
}
