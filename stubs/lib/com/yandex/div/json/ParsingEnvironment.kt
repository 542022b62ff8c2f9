// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): what a parser reads templates from and logs errors to.
package com.yandex.div.json

import com.yandex.div.json.templates.TemplateProvider

interface ParsingEnvironment {
    val templates: TemplateProvider<JsonTemplate<*>>
    val logger: ParsingErrorLogger
}
