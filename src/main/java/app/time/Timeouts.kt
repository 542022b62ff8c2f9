package app.time

/** Whether more than [limitMillis] has passed since [timestamp] (epoch milliseconds). */
fun isTimedOut(timestamp: Long, limitMillis: Long): Boolean = System.currentTimeMillis() - timestamp > limitMillis
