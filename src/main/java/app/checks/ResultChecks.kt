package app.checks

/** Result checks (kotlin's throwOnFailure): a failed [Result] rethrows its exception, other values pass. */
object ResultChecks {
    @JvmStatic
    fun verify(result: Any?) {
        (result as? Result<*>)?.getOrThrow()
    }
}
