// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): a template that resolves into its model.
package com.yandex.div.json

import org.json.JSONObject

interface JsonTemplate<T : JSONSerializable> : JSONSerializable {
    fun resolve(env: ParsingEnvironment, data: JSONObject): T
}
