// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): a model that writes itself as JSON.
package com.yandex.div.json

import org.json.JSONObject

interface JSONSerializable {
    fun writeToJSON(): JSONObject
}
