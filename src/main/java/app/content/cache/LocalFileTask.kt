/*
 * Runs one file operation picked by an integer mode: modes 0 and 1 and unknown modes write content
 * into file and return Unit, while modes 2 and 3 use content as a file name.
 */
package app.content.cache

import android.os.Environment
import app.util7.AppUtils
import java.io.File
import java.io.IOException

class LocalFileTask(content: String, file: File, mode: Int) : Function0<Any> {

	private val mode: Int
	private val file: File
	private val content: String

	init {
		this.mode = mode
		this.content = content
		this.file = file
	}

	/**
	 * Same as the primary constructor with file and content swapped.
	 */
	constructor(file: File, content: String, mode: Int) : this(content, file, mode)

	// Modes 2 and 3 copy the file into a pictures or cache folder and return the copy.
	override fun invoke(): Any {
		when (mode) {
			0 -> {
				file.createNewFile()
				file.writeText(content)
			}

			1 -> {
				// Unlike mode 0, missing parent folders are created first.
				if (file.parentFile?.exists() == false) {
					file.parentFile?.mkdirs()
				}
				file.createNewFile()
				file.writeText(content)
			}

			2 -> {
				var file_save: File? = null
				if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
					val dest = Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_PICTURES
					)
					val root = File(dest, "LibApp")
					// mkdirs returns false for an existing folder, so exists() is checked too.
					if (root.mkdirs() || root.exists()) {
						file_save = root
					}
				}
				if (file_save != null) {
					val new_file = File(file_save, content)
					if (new_file.exists()) {
						new_file.delete()
					}
					new_file.createNewFile()
					file.copyTo(new_file, true)
					return new_file
				}
				throw IOException("Picture Direction not permitted")
			}

			3 -> {
				var file_cache: File? = null
				val cache_root = File(AppUtils.appContext.cacheDir, "shared_images")
				// Old entries are deleted first so the folder holds only the latest copy;
				// listFiles gives null if the folder is missing.
				val box = cache_root.listFiles()
				if (box != null) {
					for (f in box) {
						f.delete()
					}
				}
				if (cache_root.mkdirs() || cache_root.exists()) {
					file_cache = cache_root
				}

				if (file_cache != null) {
					val new_file = File(file_cache, content)
					if (new_file.exists()) {
						new_file.delete()
					}
					file.copyTo(new_file)
					return new_file
				}
				throw IOException("Picture Cache direction not permitted")
			}

			else -> {
				// writeText creates a missing file only if its folder exists.
				file.writeText(content)
			}
		}

		return Unit
	}
}
