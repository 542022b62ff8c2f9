package app.reader.adapter2

/** The shared click listener under the argument name the ad page passes (index = type). */
fun DelegateClickListener(target: Any?, data: Any?, extra: Any?, index: Int): app.ui.click.DelegateClickListener =
    app.ui.click.DelegateClickListener(target, data, extra, index)
