package accessibility

import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeProvider
import app.lifecycle.CompatHelper

/**
 * Platform node provider that hands node creation, focus lookup and actions to [compat]
 * (the node-provider helper, CompatHelper kind 21).
 */
open class NodeProviderApi19(val compat: CompatHelper) : AccessibilityNodeProvider() {

    override fun createAccessibilityNodeInfo(virtualViewId: Int): AccessibilityNodeInfo? =
        compat.createNodeInfo(virtualViewId)?.unwrap()

    override fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean =
        compat.performAction(virtualViewId, action, arguments)

    override fun findFocus(focus: Int): AccessibilityNodeInfo? =
        compat.findFocus(focus)?.unwrap()
}
