// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): the Tabs div: one div per tab.
package com.yandex.div2

open class DivTabs(override val id: String? = null, val items: List<Item> = emptyList()) : DivBase {
    class Item(val div: Div, val titleClickAction: DivAction? = null)
}
