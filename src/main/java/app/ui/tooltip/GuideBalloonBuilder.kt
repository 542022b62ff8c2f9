package app.ui.tooltip

import com.skydoves.balloon.Balloon

/** The tooltip builder the tooltip set-up blocks receive (AppUtils.buildAnimatedToast passes it). */
typealias GuideBalloonBuilder = Balloon.Builder
