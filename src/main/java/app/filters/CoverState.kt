package app.filters

/** The placeholder row of the similar-titles list until the titles load (a progress row). */
object CoverState : DataValue
