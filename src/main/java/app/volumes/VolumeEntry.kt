/*
 * Extends DownloadEntity with volume and number fields used in its key, and keeps width and height
 * as whole numbers in offsetX and offsetY.
 */
package app.volumes

import app.download.DownloadEntity

class VolumeEntry(
    rootSlug: String,
    id: Long,
    parentId: Long,
    sourceId: String,
    title: String?,

    val volume: String,
    val number: String,

    val index: Int,
    var label: String?,

    private var offsetX: Int,
    private var offsetY: Int,

    data: String,
    totalBytes: Long,
    downloadedBytes: Long,
    path: String?,
    updatedAt: Long
) : DownloadEntity(
    rootSlug,
    id,
    parentId,
    sourceId,
    title,
    data,
    totalBytes,
    downloadedBytes,
    path,
    updatedAt,
) {

    /**
     * The key takes the form v<volume>-n<number>-<id>, plus -b<parentId> when there is a parent;
     * for example, volume 2, number 5, id 9 and parent 3 give v2-n5-9-b3.
     */
    override fun buildKey(): String {
        val builder = StringBuilder()
        builder.append("v$volume-")
        builder.append("n$number-")
        builder.append(id)
        val parentId = this.parentId
        // -1 marks an entry without a parent
        if (parentId != -1L) {
            builder.append("-b$parentId")
        }
        return builder.toString()
    }

    override fun getWidth(): Float {
        return offsetX.toFloat()
    }

    override fun getHeight(): Float {
        return offsetY.toFloat()
    }

    /**
     * toInt drops the fraction, so setting 12.7 reads back as 12.0.
     */
    override fun setWidth(value: Float) {
        offsetX = value.toInt()
    }

    override fun setHeight(value: Float) {
        offsetY = value.toInt()
    }

}
