// Stand-in for DivKit (com.yandex.div, a layout renderer; no registry serves it): a video player; the stand-in plays nothing.
package com.yandex.div.core.player

interface DivPlayer
