package fragment

/** The call form the profile screens use for [ProfileViewModel.isOwnProfile]. */
fun ProfileViewModel.isOwnProfile(): Boolean = isOwnProfile
