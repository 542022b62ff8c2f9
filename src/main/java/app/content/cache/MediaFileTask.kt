/*
 * Decodes an image file and overwrites it as a PNG at quality 100, whatever kind is. An
 * undecodable file returns null and is left untouched.
 */
package app.content.cache

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

class MediaFileTask(private val file: File, private val kind: Int) : () -> Any? {

	override fun invoke(): Any? {
		return when (this.kind) {
			else -> {
				// Re-encodes the image file as PNG in place
				val bm = BitmapFactory.decodeFile(file.absolutePath) ?: return null
				try {
					FileOutputStream(file).use {
						bm.compress(Bitmap.CompressFormat.PNG, 100, it)
					}
				} finally {
					bm.recycle()
				}
			}
		}
	}
}
