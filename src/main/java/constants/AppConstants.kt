package constants

/**
 * Build constants of the app shell.
 */
object AppConstants {
    /**
     * Whether the alternate branding (crown on the avatar, alternate logo and bottom menu) is on;
     * this build ships the standard branding.
     */
    @JvmField
    var alternateBranding: Boolean = false
}
