package adapters

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/** Any delegate-list adapter, as the comment list's scroll-to-reply check casts it. */
typealias ListAdapter = AsyncListDifferDelegationAdapter<*>
