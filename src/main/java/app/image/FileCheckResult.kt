/*
 * Pairs a file with an integer result; its companion holds one shared AppSetIdProvider.
 */
package app.image

import java.io.File

class FileCheckResult(val file: File, val size: Int) {

  companion object {
    val instance: AppSetIdProvider = AppSetIdProvider()
  }
}
