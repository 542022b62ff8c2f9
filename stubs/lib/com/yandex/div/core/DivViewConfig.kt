// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the settings of a div view.
package com.yandex.div.core

open class DivViewConfig
