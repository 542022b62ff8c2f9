package title

/** A title downloaded to the device, read from its info file. */
typealias LocalTitle = records.MediaRecord
