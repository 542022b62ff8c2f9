/*
 * Bridges node-provider calls to an ExploreByTouchHelper. Node lookups copy the
 * AccessibilityNodeInfo reached through helper.s. Focus lookups turn the id stored in field k or l
 * into a node, with Integer.MIN_VALUE meaning no id. performAction sends host-view actions to the
 * View and virtual-view actions to the helper. Action 64 replaces k and 128 clears it; each
 * redraws the host and passes an event code to z.
 */
package app.ui.accessibility;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import app.lifecycle.CompatHelper;
import view.accessibility.NodeInfoCompat;

public final class ExploreNodeHelper
        extends CompatHelper
{

    public final ExploreByTouchHelper helper;

    public ExploreNodeHelper(ExploreByTouchHelper helper)
    {
        super(21);
        this.helper = helper;
    }

    @Override
    public final NodeInfoCompat resolveFragment(int i)
    {
        AccessibilityNodeInfo source = helper.s(i).a;
        // obtain makes a copy, so the returned wrapper does not share the helper's node object.
        return new NodeInfoCompat(AccessibilityNodeInfo.obtain(source));
    }

    @Override
    public final NodeInfoCompat resolveTypeface(int i)
    {
        ExploreByTouchHelper touchHelper = helper;
        // 2 is FOCUS_ACCESSIBILITY and picks k; any other focus type picks l. For example, 2 with
        // k = 5 yields the node for id 5.
        int focused = (i == 2) ? touchHelper.k : touchHelper.l;
        if (focused == Integer.MIN_VALUE)
            return null;
        return resolveFragment(focused);
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle bundle)
    {
        ExploreByTouchHelper touchHelper = helper;
        View hostView = touchHelper.i;
        // Id -1 is the host view itself, so its actions go straight to the View.
        if (virtualViewId != -1)
        {
            // 1 and 2 are ACTION_FOCUS and ACTION_CLEAR_FOCUS, and 64 and 128 are the
            // accessibility-focus pair; any other action goes to u.
            if (action != 1)
            {
                if (action == 2)
                {
                    return touchHelper.j(virtualViewId);
                }
                if (action != 64)
                {
                    if (action != 128)
                    {
                        return touchHelper.u(virtualViewId, action, bundle);
                    }
                    // Clearing applies only when the id equals k; any other id returns false and
                    // leaves k unchanged.
                    if (touchHelper.k == virtualViewId)
                    {
                        touchHelper.k = Integer.MIN_VALUE;
                        hostView.invalidate();
                        // 65536 and 32768 match AccessibilityEvent's focus-cleared and focused
                        // types.
                        touchHelper.z(virtualViewId, 65536);
                        return true;
                    }
                    return false;
                }
                else
                {
                    AccessibilityManager am = touchHelper.h;
                    // k changes only while touch exploration is enabled; otherwise false is
                    // returned and nothing changes.
                    if (am.isEnabled() && am.isTouchExplorationEnabled())
                    {
                        int previous = touchHelper.k;
                        // Asking again for the id already in k changes nothing and returns false.
                        if (previous == virtualViewId)
                            return false;
                        // Clear the accessibility focus of the previously focused virtual view.
                        if (previous != Integer.MIN_VALUE)
                        {
                            touchHelper.k = Integer.MIN_VALUE;
                            touchHelper.i.invalidate();
                            touchHelper.z(previous, 65536);
                        }
                        touchHelper.k = virtualViewId;
                        hostView.invalidate();
                        touchHelper.z(virtualViewId, 32768);
                        return true;
                    }
                    return false;
                }
            }
            else
            {
                return touchHelper.y(virtualViewId);
            }
        }
        else
        {
            return hostView.performAccessibilityAction(action, bundle);
        }
    }

}
