/*
 * Chapter entry for the download layer. Besides the fields of DownloadEntity, it holds a volume,
 * number and order, and a mutable server. It stores page width and height as whole numbers behind
 * Float accessors. buildKey combines the volume, number and root slug into the entity's key.
 */
package app.chapter

import app.download.DownloadEntity

class ChapterRecord(
    rootSlug: String,
    id: Long,
    parentId: Long,
    sourceId: String,
    title: String?,
    val volume: String,
    val number: String,
    val order: Int,
    @JvmField var server: String,
    width: Int, height: Int,
    data: String,
    updatedAt: Long,
    createdAt: Long,
    extra: String?,
    flags: Long
) : DownloadEntity(rootSlug, id, parentId, sourceId, title, data, updatedAt, createdAt, extra, flags) {

    /**
     * Stored as Int. The Float setters truncate toward zero, so setWidth(12.9f) stores 12 and
     * getWidth then returns 12.0f.
     */
    @JvmField var width: Int = width
    @JvmField var height: Int = height

    @Override
    override fun getWidth(): Float {
        return width.toFloat()
    }

    @Override
    override fun getHeight(): Float {
        return height.toFloat()
    }

    @Override
    override fun setWidth(width: Float) {
        this.width = width.toInt()
    }

    @Override
    override fun setHeight(height: Float) {
        this.height = height.toInt()
    }

    /**
     * Example: volume "3", number "10", rootSlug "abc" and id 42 give "v3-n10-abc-b42".
     */
    override fun buildKey(): String {
        val sb = StringBuilder()
        sb.append("v$volume-")
        sb.append("n$number-")
        sb.append(rootSlug)
        // An id of -1 drops the suffix, so the same chapter gives "v3-n10-abc".
        if (id != -1L) {
            sb.append("-b${id}")
        }
        return sb.toString()
    }
}
