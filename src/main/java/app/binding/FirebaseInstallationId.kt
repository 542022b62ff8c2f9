/*
 * Pairs an installation id with its auth token; either may be null.
 */
package app.binding

data class FirebaseInstallationId(@JvmField val fid: String?, @JvmField val authToken: String?)
