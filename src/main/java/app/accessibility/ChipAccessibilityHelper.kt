/*
 * Exposes parts of a view to accessibility services as virtual views, in one of two modes chosen
 * by the constructor. In mode 0 each SpanItem in a SpannedTextView's items list becomes a virtual
 * view whose id is its list position, with its own bounds and description, and a click that hands
 * the span's actions to a handler. In mode 1 a Chip gets virtual view 0 for its body and, when the
 * checks in getVisibleVirtualViews pass, view 1, whose description comes from
 * getCloseIconContentDescription. ExploreByTouchHelper drives the overrides: hit testing and
 * listing produce ids, and node population and action handling look the items up again through
 * getItemAt.
 */
package app.accessibility

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.customview.widget.ExploreByTouchHelper
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import com.google.android.material.chip.Chip
import spans.SpanItem
import java.util.ArrayList

class ChipAccessibilityHelper : ExploreByTouchHelper {
    /**
     * Typed as TextView so both modes fit; every use casts it to SpannedTextView in mode 0 or to
     * Chip in mode 1, so the mode and the real class must agree.
     */
    @JvmField
    val host: TextView
    /**
     * 0 for span items and 1 for a chip; most overrides treat any value other than 0 as the chip
     * case.
     */
    @JvmField
    val mode: Int

    /**
     * In this mode the helper serves the same view it reads its spans from.
     */
    constructor(host: SpannedTextView) : super(host) {
        mode = 0
        this.host = host
    }

    /**
     * The helper is attached to anchor, while all state and node data come from host.
     */
    constructor(host: Chip, anchor: Chip) : super(anchor) {
        mode = 1
        this.host = host
    }

    override fun getVirtualViewAt(x: Float, y: Float): Int {
        when (mode) {
            // Returns the first item whose rectangle holds the point, edges included; with no hit,
            // indexOfFirst gives -1, which ExploreByTouchHelper takes as the host itself.
            0 -> return (host as SpannedTextView)
                .items.indexOfFirst { it.top <= y && it.bottom >= y && it.left <= x && it.right >= x }
            else -> return if ((host as Chip).d() &&
                Chip.a(host).contains(x, y)
            ) {
                1
            } else {
                0
            }
        }
    }

    override fun getVisibleVirtualViews(list: MutableList<Int>) {
        // Ids are list positions, so three items report ids 0, 1 and 2, the same range that
        // getItemAt accepts.
        var i = 0
        when (mode) {
            0 -> {
                for (next in (host as SpannedTextView).items) {
                    list.add(i)
                    ++i
                }
            }
            else -> {
                // The chip body is always listed; id 1 is added only when d() holds, f is non-null
                // with M set, and i is non-null.
                list.add(0)
                host as Chip
                if (host.d()) {
                    val drawable = host.f
                    if (drawable != null && drawable.M
                        && host.i != null
                    ) {
                        list.add(1)
                    }
                }
            }
        }

    }

    override fun onPerformActionForVirtualView(
        virtualViewId: Int,
        action: Int,
        bundle: Bundle?
    ): Boolean {
        // Stays false for any action or id not matched below, which reports the action as
        // unhandled.
        var handled = false
        when (mode) {
            0 -> {
                val item = getItemAt(virtualViewId)
                if (item != null) {
                    val clickAction = item.clickAction
                    // 16 is the platform's click action id; spans without a clickAction ignore it.
                    if (clickAction != null && action == 16) {
                        // Hands the span's actions to the owning view's action handler
                        val owner = clickAction.owner
                        owner.divView.div2Component.actionHandler
                            .handle(owner.context, owner.scope, clickAction.actions)
                        handled = true
                    }
                }
            }
            else -> {
                val chip = this.host as Chip
                if (action == 16) {
                    if (virtualViewId == 0) {
                        // A click on the body reuses the chip's own click path and reports its
                        // result.
                        handled = chip.performClick()
                    } else if (virtualViewId == 1) {
                        // Plays the standard click sound, because no performClick runs for id 1.
                        chip.playSoundEffect(0)
                        val listener = chip.i
                        if (listener != null) {
                            listener.onClick(chip)
                            handled = true
                        }

                        // When u is set, t.z(1, 1) is called whether or not a listener ran.
                        if (chip.u) {
                            chip.t.z(1, 1)
                        }
                    }
                }
            }
        }
        return handled
    }

    /**
     * Only chip mode fills the host node, copying the checkable state, clickable state, class name
     * and text from the chip; mode 0 leaves the host node as ExploreByTouchHelper builds it.
     */
    override fun onPopulateNodeForHost(nodeInfo: AccessibilityNodeInfoCompat) {
        if (mode == 1) {
            host as Chip
            nodeInfo.unwrap().isCheckable = host.isCheckable
            nodeInfo.unwrap().isClickable = host.isClickable
            nodeInfo.setClassName(host.accessibilityClassName)
            nodeInfo.setText(host.text)
        }
    }

    override fun onPopulateNodeForVirtualView(
        virtualViewId: Int,
        nodeInfoCompat: AccessibilityNodeInfoCompat
    ) {
        when (mode) {
            0 -> {
                val item = getItemAt(virtualViewId)
                if (item != null) {
                    nodeInfoCompat.setClassName(item.className)
                    host as SpannedTextView
                    nodeInfoCompat.unwrap().packageName =
                        host.context.packageName
                    // Item coordinates are floats relative to the text area; padding shifts them
                    // into the view's frame and toInt truncates, so left 10.7 with paddingLeft 8
                    // gives 18.
                    val rect = Rect(
                        host.paddingLeft + item.left.toInt(), host.paddingTop + item.top.toInt(),
                        host.paddingLeft + item.right.toInt(), host.paddingTop + item.bottom.toInt()
                    )
                    nodeInfoCompat.setContentDescription(item.contentDescription)
                    // The clickable flag and the click action are set together, so services offer
                    // a click only where onPerformActionForVirtualView will handle it.
                    if (item.clickAction == null) {
                        nodeInfoCompat.unwrap().isClickable = false
                    } else {
                        nodeInfoCompat.unwrap().isClickable = true
                        nodeInfoCompat.addAction(16)
                    }

                    // Bounds must be set for every populated virtual view, because
                    // ExploreByTouchHelper rejects nodes without parent bounds.
                    nodeInfoCompat.setBoundsInParent(rect)
                }
            }
            else -> {
                host as Chip
                if (virtualViewId == 1) {
                    var text: CharSequence? = host.getCloseIconContentDescription()
                    if (text == null) {
                        var chipText: CharSequence? = host.text
                        // Null or empty chip text becomes an empty string, so the format argument
                        // is never null.
                        if (TextUtils.isEmpty(chipText)) {
                            chipText = ""
                        }

                        // trim drops characters up to and including the space code point from both
                        // ends of the formatted string.
                        text = host.context.getString(2131952247, chipText).trim { it <= ' ' }
                    }
                    nodeInfoCompat.setContentDescription(text)
                    nodeInfoCompat.setBoundsInParent(Chip.b(host))
                    nodeInfoCompat.addAction(AccessibilityActionCompat.ACTION_CLICK)
                    nodeInfoCompat.unwrap().isEnabled = host.isEnabled
                } else {
                    // Id 0 still gets a description and bounds, because ExploreByTouchHelper
                    // requires text or a description plus parent bounds on each virtual node.
                    nodeInfoCompat.setContentDescription("")
                    nodeInfoCompat.setBoundsInParent(Chip.y)
                }
            }
        }
    }

    override fun onVirtualViewKeyboardFocusChanged(virtualViewId: Int, hasFocus: Boolean) {
        if (mode == 1) {
            if (virtualViewId == 1) {
                host as Chip
                // Keyboard focus on id 1 is stored in o, and refreshing the drawable state makes
                // the change get redrawn.
                host.o = hasFocus
                host.refreshDrawableState()
            }
        }
    }

    fun getItemAt(index: Int): SpanItem? {
        // Any index outside 0 until size yields null, including -1 and every index on an empty
        // list; with three items, index 3 returns null and index 2 returns the last item.
        return if (index != -1 && (host as SpannedTextView).items.size != 0 && index < host.items.size && index >= 0) host.items[index] else null
    }


}
