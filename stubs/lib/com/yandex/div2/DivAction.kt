// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): an action of a div (a URL to handle).
package com.yandex.div2

import android.net.Uri
import com.yandex.div.json.expressions.Expression

open class DivAction(val logId: String = "", val url: Expression<Uri>? = null)
