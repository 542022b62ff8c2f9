package app.prefs2

import video.dispatch.ErrorDispatcher
import video.error.ErrorSink
import video.error.ErrorSource
import video.source.SourceInfo

class CachedStore(origin: ErrorSource) : ErrorSource {
  private val source = origin.sink()
  private val entries = mutableListOf<Any>()
  private val sourceInfo = origin.info()
  private val dispatcher = ErrorDispatcher(3, this)

  /**
   * Callers get this dispatcher, not the origin's sink.
   */
  override fun sink(): ErrorSink<Error> = dispatcher
  override fun info(): SourceInfo = sourceInfo
}
