package fragment

/** The call form the profile screens use for [ProfileViewModel.isOwnProfile]. */
fun ProfileViewModel.isOwnProfile(): Boolean = isOwnProfile

/** The profile screen's event channel (BaseViewModel's), as the profile jobs name it. */
val ProfileViewModel.eventSender: kotlinx.coroutines.channels.Channel<Any?> get() = stateStore

/** The user service (ApiClient.userApi), as the profile jobs name it. */
val api.ApiClient.profileService: app.api2.UserApi get() = userApi

/** The profile screen's events as a flow (BaseViewModel.stateFlow()), as the profile screen collects them. */
fun ProfileViewModel.eventFlow(): kotlinx.coroutines.flow.Flow<Any?> = stateFlow()
