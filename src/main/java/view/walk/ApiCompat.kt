/*
 * Wraps single platform calls behind static methods so they can be called from Java as plain
 * statics. The calls cover accessibility nodes, velocity tracking, fling limits, back gestures and
 * text line height. No method checks Build.VERSION, so callers must confirm the running SDK level
 * first; otherwise the runtime cannot link the missing member.
 */
package view.walk

import android.graphics.Rect
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import android.window.BackEvent

/**
 * Direct calls into platform APIs that only exist on newer Android versions.
 */
object ApiCompat {

    @JvmStatic
    fun scrollInDirectionAction(): AccessibilityNodeInfo.AccessibilityAction {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION
    }

    @JvmStatic
    fun getAxisVelocity(tracker: VelocityTracker, axis: Int): Float {
        return tracker.getAxisVelocity(axis)
    }

    @JvmStatic
    fun getBoundsInWindow(info: AccessibilityNodeInfo, outBounds: Rect) {
        info.getBoundsInWindow(outBounds)
    }

    @JvmStatic
    fun getContainerTitle(info: AccessibilityNodeInfo): CharSequence? {
        return info.containerTitle
    }

    /**
     * The device id, axis and source select a per-device limit, unlike the no-argument getter on
     * ViewConfiguration.
     */
    @JvmStatic
    fun getScaledMaximumFlingVelocity(
        configuration: ViewConfiguration,
        inputDeviceId: Int,
        axis: Int,
        source: Int,
    ): Int {
        return configuration.getScaledMaximumFlingVelocity(inputDeviceId, axis, source)
    }

    @JvmStatic
    fun getScaledMinimumFlingVelocity(
        configuration: ViewConfiguration,
        inputDeviceId: Int,
        axis: Int,
        source: Int,
    ): Int {
        return configuration.getScaledMinimumFlingVelocity(inputDeviceId, axis, source)
    }

    @JvmStatic
    fun isAccessibilityDataSensitive(info: AccessibilityNodeInfo): Boolean {
        return info.isAccessibilityDataSensitive
    }

    /**
     * These BackEvent getters read a predictive back gesture: progress from 0 to 1, the swipe
     * edge, and the touch point.
     */
    @JvmStatic
    fun getProgress(backEvent: BackEvent): Float {
        return backEvent.progress
    }

    /**
     * unit is a TypedValue complex unit such as COMPLEX_UNIT_SP, applied to lineHeight.
     */
    @JvmStatic
    fun setLineHeight(textView: TextView, unit: Int, lineHeight: Float) {
        textView.setLineHeight(unit, lineHeight)
    }

    @JvmStatic
    fun getSwipeEdge(backEvent: BackEvent): Int {
        return backEvent.swipeEdge
    }

    @JvmStatic
    fun getTouchX(backEvent: BackEvent): Float {
        return backEvent.touchX
    }

    @JvmStatic
    fun getTouchY(backEvent: BackEvent): Float {
        return backEvent.touchY
    }
}
