package app.time

/** Whether more than [limitMillis] have passed since this timestamp. */
fun Long.isTimedOut(limitMillis: Long): Boolean = isTimedOut(this, limitMillis)
