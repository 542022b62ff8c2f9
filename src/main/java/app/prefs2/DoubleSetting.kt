package app.prefs2

class DoubleSetting(val name: String, value: Double) : PrefSetting() {
  /**
   * Only this class can assign value; it starts as the constructor argument.
   */
  var value: Double = value
    private set

  override fun name(): String = name
}
