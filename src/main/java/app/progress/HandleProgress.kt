package app.progress

/**
 * What R8 left of Kotlin's parameter null-check (Intrinsics.checkNotNullParameter) in the
 * ResultListener.onProgress overrides: it does nothing.
 */
@Suppress("UNUSED_PARAMETER")
fun handleProgress(value: Any?) {
}
