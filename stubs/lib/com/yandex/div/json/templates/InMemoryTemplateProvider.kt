// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): templates kept in a map.
package com.yandex.div.json.templates

import com.yandex.div.json.JsonTemplate

open class InMemoryTemplateProvider<T : JsonTemplate<*>>(
    val templates: MutableMap<String, T> = LinkedHashMap(),
) : TemplateProvider<T> {
    override fun get(templateId: String): T? = templates[templateId]

    fun put(templateId: String, template: T) {
        templates[templateId] = template
    }

    fun putAll(target: MutableMap<String, T>) {
        target.putAll(templates)
    }
}
