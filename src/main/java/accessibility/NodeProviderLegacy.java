/*
 * Bridges the platform accessibility framework to the holder. Node creation, focus lookup and
 * actions are each forwarded by virtual view id. Compat nodes that come back are unwrapped to
 * platform nodes, and a null node passes through as null.
 */
package accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import compat.CompatHolder;

/** Platform node provider that asks the holder for nodes and actions. */
public class NodeProviderLegacy extends AccessibilityNodeProvider {

    public final CompatHolder holder;

    public NodeProviderLegacy(CompatHolder holder) {
        this.holder = holder;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        return unwrap(holder.getPrimaryHolder(virtualViewId));
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        return unwrap(holder.getSecondaryHolder(focus));
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return holder.performAction(virtualViewId, action, arguments);
    }

    /**
     * Turns the holder's compat node into the platform node it wraps; with a null node it returns
     * null instead of calling unwrap.
     */
    private static AccessibilityNodeInfo unwrap(AccessibilityNodeInfoCompat node) {
        return node == null ? null : node.unwrap();
    }
}
