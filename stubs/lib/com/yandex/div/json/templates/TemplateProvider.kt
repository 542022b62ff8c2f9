// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the source of templates by id.
package com.yandex.div.json.templates

import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.templateNotFound
import org.json.JSONObject

interface TemplateProvider<out T : JsonTemplate<*>> {
    fun get(templateId: String): T?

    fun getOrThrow(templateId: String, json: JSONObject): T = get(templateId) ?: throw templateNotFound(json, templateId)

    companion object {
        @JvmStatic
        fun <T : JsonTemplate<*>> empty(): TemplateProvider<T> = object : TemplateProvider<T> {
            override fun get(templateId: String): T? = null
        }
    }
}
