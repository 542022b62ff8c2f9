package app.prefs2

class IntSetting(val name: String, value: Int) : PrefSetting() {

  /**
   * Only this class can assign value; it starts as the constructor argument.
   */
  var value: Int = value
    private set

  override fun name(): String = name
}
