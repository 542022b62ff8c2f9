/*
 * Holds one version the server offered, built by fetchVersion; only the news id, changelog and
 * attachments can be null.
 */
package app.auth2

import ru.zenvavo.client.data.model.image.AttachmentData

data class VersionData(
    val versionCode: Int,
    val versionName: String,
    val versionType: ReleaseTrack,
    val downloadUrl: String,
    val betaVersionCode: Int,
    val priority: Priority,
    val newsId: String?,
    val changelog: String?,
    val attachments: List<AttachmentData>?
)
