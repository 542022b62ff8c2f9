// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): a div of any type, wrapping its model.
package com.yandex.div2

sealed class Div {
    class Container(val value: DivContainer) : Div()
    class Gallery(val value: DivGallery) : Div()
    class Pager(val value: DivPager) : Div()
    class State(val value: DivState) : Div()
    class Tabs(val value: DivTabs) : Div()
    class Grid(val value: DivGrid) : Div()
    class Switch(val value: DivSwitch) : Div()
    class Video(val value: DivVideo) : Div()

    fun value(): DivBase = when (this) {
        is Container -> value
        is Gallery -> value
        is Pager -> value
        is State -> value
        is Tabs -> value
        is Grid -> value
        is Switch -> value
        is Video -> value
    }

    operator fun invoke(): DivBase = value()
}
