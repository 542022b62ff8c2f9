package app.profile

/** The beta-versions sheet (switch + progress) is SettingsFragment2. */
typealias BetaVersionsSheet = SettingsFragment2
