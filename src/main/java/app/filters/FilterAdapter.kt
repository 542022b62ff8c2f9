package app.filters

/** The title-details list adapter (an async-diffing delegation adapter). */
typealias FilterAdapter = com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter<Any>
