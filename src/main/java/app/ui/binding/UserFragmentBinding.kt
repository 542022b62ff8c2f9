package app.ui.binding

/** The profile screens' binding under the name fragment.RecyclerScrollListener uses: databinding.ProfileBinding. */
typealias UserFragmentBinding = databinding.ProfileBinding
