/*
 * Builds a download request for a volume, passing every constructor argument except hidden
 * straight to DownloadRequest in the same order.
 */
package app.volumes

import app.download.DownloadRequest

class VolumeDraft(
    rootSlug: String? = "",
    id: Long = 0L,
    subtitle: String? = "",
    title: String? = "",
    model: String = "",
    sourceId: String = "",
    path: String? = "",
    url: String? = "",
    updatedAt: Long = 0,
    var hidden: Boolean = false
) : DownloadRequest(
    rootSlug,
    id,
    subtitle,
    title,
    model,
    sourceId,
    path,
    url,
    updatedAt,
)
