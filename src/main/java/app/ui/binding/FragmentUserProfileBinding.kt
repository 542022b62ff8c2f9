package app.ui.binding

/**
 * The other user's profile screen casts its binding (built by BaseProfileFragment) to this type,
 * so it is the same class: databinding.ProfileBinding (which also carries the names buttonAction,
 * buttonEdit, progressBarAction, buttonSettings).
 */
typealias FragmentUserProfileBinding = databinding.ProfileBinding
