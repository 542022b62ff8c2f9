/*
 * Wraps a ParsingEnvironment, handing back its templates unchanged and adding every logged parsing
 * error to a local list before forwarding it to the wrapped logger.
 */
package app.prefs2

import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.ParsingErrorLogger
import com.yandex.div.json.templates.TemplateProvider

class CachedStore(origin: ParsingEnvironment) : ParsingEnvironment {
  private val source = origin.logger
  private val entries = mutableListOf<Any>()
  private val sourceInfo = origin.templates
  /**
   * The error is added before forwarding, so the list keeps it even if the wrapped logger throws.
   */
  private val dispatcher = ParsingErrorLogger { e -> entries.add(e); source.logError(e) }

  override val logger: ParsingErrorLogger get() = dispatcher
  override val templates: TemplateProvider<JsonTemplate<*>> get() = sourceInfo
}
